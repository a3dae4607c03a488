/*
 * Connects a TimePickerWithDaysPopupWindow to its inflated layout: it looks up the picker
 * container and the picker into the popup's fields and routes clicks on the cancel and confirm
 * buttons to its onClick. A required id missing from the layout throws with the field or method
 * name in the message. unbind clears the fields and listeners, and calling it twice throws
 * IllegalStateException.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.galmevio.shifu.R;

public class TimePickerWithDaysPopupWindow_ViewBinding implements Unbinder {
    private TimePickerWithDaysPopupWindow target;

    private View btnCancelView;
    private View btnConfirmView;

    public TimePickerWithDaysPopupWindow_ViewBinding(final TimePickerWithDaysPopupWindow target, View source) {
        this.target = target;

        target.pickerContainerV = Utils.findRequiredView(source, R.id.container_picker, "field 'pickerContainerV'");
        target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", SingleDateAndTimePicker.class);
        btnCancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not
        // reach onClick twice.
        btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        btnConfirmView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        btnConfirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TimePickerWithDaysPopupWindow target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pickerContainerV = null;
        target.mTimePicker = null;

        // The button views are kept as fields so their listeners can be removed here.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
