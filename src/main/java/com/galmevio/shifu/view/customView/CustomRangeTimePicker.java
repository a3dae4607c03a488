/*
 * Fills a day picker and an hour picker with text labels built once in the constructor. On
 * confirm, it joins the labels at the pickers' current values into one string for the listener.
 * Picker values are plain indices into mDays and mHours. Either button dismisses the popup, but
 * only confirm reports, and only when a listener has been set.
 */
package com.galmevio.shifu.view.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmevio.shifu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup to pick a day of the coming week and a one-hour range of that day, reported as
 * text like "Mon, 5 Oct 12:00 - 13:00" when confirm is pressed.
 */
public class CustomRangeTimePicker extends PopupWindow {

    private static final int DAYS = 7;
    private static final int HOURS = 24;

    public interface CallbackCustomRangeTimeListener {
        void onTimeSelected(String time);
    }

    @BindView(R.id.mountName)
    NumberPicker mMountName;
    @BindView(R.id.parentView)
    LinearLayout mParentView;
    @BindView(R.id.pickerHour)
    NumberPicker mPickerHour;

    /**
     * Index i of each array is the label shown for picker value i.
     */
    private final String[] mDays = new String[DAYS];
    private final String[] mHours = new String[HOURS];
    private CallbackCustomRangeTimeListener mListener;

    public CustomRangeTimePicker(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.custom_range_time_picker, null);
        // Binds the three @BindView fields and both button clicks to this popup; the pickers are
        // used only after this call.
        ButterKnife.bind(this, view);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        // Match-parent in both directions, so the popup window covers the whole screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, d MMM", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        // Day 0 is today at the moment the constructor runs, and each later label is one calendar
        // day on, across month ends.
        for (int i = 0; i < DAYS; i++) {
            mDays[i] = dayFormat.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < HOURS; i++) {
            // (i + 1) % HOURS wraps the last slot: i = 23 gives "23:00 - 00:00". Locale.US keeps
            // the digits ASCII whatever the device locale.
            mHours[i] = String.format(Locale.US, "%02d:00 - %02d:00", i, (i + 1) % HOURS);
        }
        mMountName.setMinValue(0);
        mMountName.setMaxValue(DAYS - 1);
        // The displayed array must hold max − min + 1 labels, 7 here, and likewise 24 for the hour
        // picker.
        mMountName.setDisplayedValues(mDays);
        mPickerHour.setMinValue(0);
        mPickerHour.setMaxValue(HOURS - 1);
        mPickerHour.setDisplayedValues(mHours);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm && mListener != null) {
            // Example: day value 0 with hour value 12 gives today's label, a space, then "12:00 -
            // 13:00".
            mListener.onTimeSelected(mDays[mMountName.getValue()] + " " + mHours[mPickerHour.getValue()]);
        }
        dismiss();
    }

    public void showPopupWindow(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setCallbackCustomRangeTimeListener(CallbackCustomRangeTimeListener listener) {
        mListener = listener;
    }
}
