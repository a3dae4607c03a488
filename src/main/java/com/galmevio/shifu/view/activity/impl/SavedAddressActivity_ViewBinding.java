/*
 * Fills SavedAddressActivity's content container, toolbar and address list from a source view by
 * id, requiring each to exist with the declared type, and clears them in unbind. It binds fields
 * and no click handlers, so unbind has no listeners to remove; a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

/**
 * ButterKnife's binding for SavedAddressActivity, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class SavedAddressActivity_ViewBinding implements Unbinder {
  private SavedAddressActivity target;

  public SavedAddressActivity_ViewBinding(final SavedAddressActivity target, View source) {
    this.target = target;

    // contentContainer is cast to LinearLayout here, so the layout must declare that id on a
    // LinearLayout or this lookup throws.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'mContent'", LinearLayout.class);
    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mAddressRecyclerView = Utils.findRequiredViewAsType(source, R.id.addressRecyclerView, "field 'mAddressRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mFlexibleToolbar = null;
    target.mAddressRecyclerView = null;
  }
}
