/*
 * Binds a saved address row into a SavedAddressViewHolder and nulls the views again in unbind. The
 * row has two text views for the address name and location and two image buttons for editing and
 * deleting, all resolved by id from source.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class SavedAddressViewHolder_ViewBinding implements Unbinder {
  private SavedAddressViewHolder target;

  public SavedAddressViewHolder_ViewBinding(SavedAddressViewHolder target, View source) {
    this.target = target;

    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressLocation = Utils.findRequiredViewAsType(source, R.id.address_location, "field 'addressLocation'", TextView.class);
    // The edit and delete views are cast to ImageButton, so the layout must declare them as that
    // class or a subclass of it.
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", ImageButton.class);
    target.addressDelete = Utils.findRequiredViewAsType(source, R.id.address_delete, "field 'addressDelete'", ImageButton.class);
  }

  /**
   * A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    SavedAddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
    target.addressLocation = null;
    target.addressEdit = null;
    target.addressDelete = null;
  }
}
