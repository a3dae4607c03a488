/*
 * Connects TimePickerPopupWindow to its inflated layout. The constructor looks up the picker
 * container and the two NumberPickers by id and stores them in the target's package-visible
 * fields. It also routes clicks on both the confirm and cancel buttons to the target's single
 * onClick, which receives the clicked view. unbind undoes all of this once; a second call throws
 * IllegalStateException.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.NumberPicker;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;

/**
 * ButterKnife's binding for TimePickerPopupWindow, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class TimePickerPopupWindow_ViewBinding implements Unbinder {
  private TimePickerPopupWindow target;

  /**
   * The buttons are kept here only so unbind can remove their click listeners, since the target
   * has no fields for them.
   */
  private View viewbtn_confirm;
  private View viewbtn_cancel;

  public TimePickerPopupWindow_ViewBinding(final TimePickerPopupWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class, so a broken layout fails at binding rather than at first use.
    target.pickerContainerV = Utils.findRequiredViewAsType(source, R.id.container_picker, "field 'pickerContainerV'", View.class);
    target.mDayPicker = Utils.findRequiredViewAsType(source, R.id.picker_day, "field 'mDayPicker'", NumberPicker.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.picker_time, "field 'mTimePicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewbtn_confirm = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts to the
    // main thread has run, so a quick double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewbtn_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePickerPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerContainerV = null;
    target.mDayPicker = null;
    target.mTimePicker = null;

    viewbtn_confirm.setOnClickListener(null);
    viewbtn_confirm = null;

    viewbtn_cancel.setOnClickListener(null);
    viewbtn_cancel = null;
  }
}
