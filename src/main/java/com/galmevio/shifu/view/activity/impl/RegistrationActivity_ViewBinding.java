package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

/**
 * ButterKnife's binding for RegistrationActivity, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or the view type does not match.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.containerRegistration, "field 'mContainer'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", FlexibleToolbar.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws.
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.mContainer = null;
    target.mToolbar = null;
  }
}
