/*
 * Connects CustomWantThisAppDialog to its layout. Three EditTexts and two CheckBoxes are looked up
 * by id into the target's fields, and clicks on both the close and send views go to the target's
 * onClick, which receives the clicked view. unbind reverses this once and throws
 * IllegalStateException if called again.
 */
package com.galmevio.shifu.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * ButterKnife's binding for CustomWantThisAppDialog, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class CustomWantThisAppDialog_ViewBinding implements Unbinder {
  private CustomWantThisAppDialog target;

  private View viewcloseDialog;
  private View viewsendDialog;

  public CustomWantThisAppDialog_ViewBinding(final CustomWantThisAppDialog target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.nameDialog, "field 'mName'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.emailDialog, "field 'mEmail'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phoneDialog, "field 'mPhone'", EditText.class);
    // If the view under either checkbox id is not a CheckBox or a subclass, this lookup throws, so
    // the layout must declare both that way.
    target.mTelegram = Utils.findRequiredViewAsType(source, R.id.checkBoxTelegram, "field 'mTelegram'", CheckBox.class);
    target.mWhatsApp = Utils.findRequiredViewAsType(source, R.id.checkBoxWhatApp, "field 'mWhatsApp'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.closeDialog, "method 'onClick'");
    viewcloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendDialog, "method 'onClick'");
    viewsendDialog = view;
    // As with close, the listener is a DebouncingOnClickListener, so a quick double tap on send
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomWantThisAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mEmail = null;
    target.mPhone = null;
    target.mTelegram = null;
    target.mWhatsApp = null;

    // Removing the listeners drops the anonymous listener objects, which each capture target, so
    // the views stop referring to the dialog.
    viewcloseDialog.setOnClickListener(null);
    viewcloseDialog = null;

    viewsendDialog.setOnClickListener(null);
    viewsendDialog = null;
  }
}
