/*
 * Binds the two NumberPicker fields and the parent layout of CustomRangeTimePicker by id, and
 * wires the cancel and confirm buttons to the target's onClick. The button views are kept in
 * fields so that unbind can remove their listeners. unbind then clears every reference and throws
 * if it is called again.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class CustomRangeTimePicker_ViewBinding implements Unbinder {
	private CustomRangeTimePicker target;

	private View viewBtnCancel;
	private View viewBtnConfirm;

	@UiThread
	public CustomRangeTimePicker_ViewBinding(final CustomRangeTimePicker target, View source) {
		this.target = target;

		View view;
		target.mMountName = Utils.findRequiredViewAsType(source, R.id.mountName, "field 'mMountName'", NumberPicker.class);
		target.mParentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'mParentView'", LinearLayout.class);
		target.mPickerHour = Utils.findRequiredViewAsType(source, R.id.pickerHour, "field 'mPickerHour'", NumberPicker.class);
		view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
		viewBtnCancel = view;
		// DebouncingOnClickListener drops rapid repeat clicks. Both buttons call the same onClick
		// and pass the clicked view as the argument.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
		viewBtnConfirm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		CustomRangeTimePicker target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMountName = null;
		target.mParentView = null;
		target.mPickerHour = null;

		// Removing the listeners drops the anonymous objects that hold the target, so after unbind
		// the buttons no longer reach it.
		viewBtnCancel.setOnClickListener(null);
		viewBtnCancel = null;
		viewBtnConfirm.setOnClickListener(null);
		viewBtnConfirm = null;
	}
}
