/*
 * Connects CustomSaveAddressDialog to its layout. Eight views are looked up by id into the
 * target's fields. Clicks on the close and save views go to the target's onClick with the clicked
 * view, and editor actions on the apartment and street fields go to onApartmentAction. unbind
 * clears the fields and all four listeners once; a second call throws IllegalStateException.
 */
package com.galmevio.shifu.view.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * ButterKnife's binding for CustomSaveAddressDialog, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class CustomSaveAddressDialog_ViewBinding implements Unbinder {
  private CustomSaveAddressDialog target;

  private View viewcloseDialog;
  private View viewsaveAddress;
  private View viewnumberApartmentDialog;
  private View viewstreetDialog;

  public CustomSaveAddressDialog_ViewBinding(final CustomSaveAddressDialog target, View source) {
    this.target = target;

    View view;
    target.mStreet = Utils.findRequiredViewAsType(source, R.id.streetDialog, "field 'mStreet'", AutoCompleteTextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.addressDialog, "field 'mAddress'", EditText.class);
    target.mHouse = Utils.findRequiredViewAsType(source, R.id.houseDialog, "field 'mHouse'", EditText.class);
    target.mNumberApartment = Utils.findRequiredViewAsType(source, R.id.numberApartmentDialog, "field 'mNumberApartment'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.windowTitle, "field 'mTitle'", TextView.class);
    target.mEntrance = Utils.findRequiredViewAsType(source, R.id.entranceDialog, "field 'mEntrance'", EditText.class);
    target.mFloor = Utils.findRequiredViewAsType(source, R.id.floorDialog, "field 'mFloor'", EditText.class);
    // saveAddress is both stored in mBtnSave and given a click listener below, so it is looked up
    // twice; both lookups search the same source for the same id.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.saveAddress, "field 'mBtnSave'", View.class);
    view = Utils.findRequiredView(source, R.id.closeDialog, "method 'onClick'");
    viewcloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveAddress, "method 'onClick'");
    viewsaveAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // numberApartmentDialog is likewise both the mNumberApartment field and a source of editor
    // actions.
    view = Utils.findRequiredView(source, R.id.numberApartmentDialog, "method 'onApartmentAction'");
    viewnumberApartmentDialog = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The KeyEvent is dropped and onApartmentAction gets only the view and the action id. Its
        // return value tells the TextView whether the action was consumed, so false lets the
        // default editor action run.
        return target.onApartmentAction(p0, p1);
      }
    });
    // The street field's editor actions go to the same onApartmentAction, which receives the
    // street view as its first argument.
    view = Utils.findRequiredView(source, R.id.streetDialog, "method 'onApartmentAction'");
    viewstreetDialog = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onApartmentAction(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    CustomSaveAddressDialog target = this.target;
    // this.target doubles as the bound flag: it is nulled right here, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled so the dialog stops holding the views. The listener views are
    // stored here as plain View, which is why the editor listeners below are removed through a
    // cast to TextView.
    target.mStreet = null;
    target.mAddress = null;
    target.mHouse = null;
    target.mNumberApartment = null;
    target.mTitle = null;
    target.mEntrance = null;
    target.mFloor = null;
    target.mBtnSave = null;

    ((TextView) viewnumberApartmentDialog).setOnEditorActionListener(null);
    viewnumberApartmentDialog = null;

    ((TextView) viewstreetDialog).setOnEditorActionListener(null);
    viewstreetDialog = null;

    viewcloseDialog.setOnClickListener(null);
    viewcloseDialog = null;

    viewsaveAddress.setOnClickListener(null);
    viewsaveAddress = null;
  }
}
