package com.galmevio.shifu.view.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.utils.TimeParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bottom popup that lets the user pick a day and a time inside the given periods (one period per
 * day, as WorkingHoursUtil makes them; an empty period is a closed day). Times are offered every
 * 15 minutes from each period's start to its end. The choice is reported through
 * OnTimePickingListener when confirm is pressed.
 */
public class TimePickerPopupWindow extends PopupWindow {

    private static final int APPEARANCE_ANIM_DURATION = 400;
    /**
     * Fifteen minutes in milliseconds (900,000).
     */
    private static final long STEP = 15 * 60 * 1000;

    /**
     * A span of time in milliseconds (or, for a duration, in seconds); both ends null means closed.
     */
    public static class Period {
        private Long start;
        private Long end;

        public Period() {
        }

        public Period(Long start, Long end) {
            this.start = start;
            this.end = end;
        }

        public Long getStart() {
            return start;
        }

        public Long getEnd() {
            return end;
        }

        /**
         * Takes primitives, so a period set here always has both ends and counts as open.
         */
        public void setData(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    public interface OnTimePickingListener {
        void onTimePickingComplete(String time, long timestamp);
    }

    @BindView(R.id.container_picker)
    View pickerContainerV;

    @BindView(R.id.picker_day)
    NumberPicker mDayPicker;

    @BindView(R.id.picker_time)
    NumberPicker mTimePicker;

    private final List<String> mDays = new ArrayList<>();
    private final List<List<Long>> mSlots = new ArrayList<>();
    private OnTimePickingListener mListener;

    /**
     * Throws IllegalArgumentException when no period is open, so the caller can say when it opens.
     */
    public TimePickerPopupWindow(Context context, List<Period> periods) {
        final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, d MMM", Locale.getDefault());
        for (Period period : periods) {
            // Closed days (a null end) and periods whose start is after their end are skipped.
            // This keeps mDays and mSlots index-aligned, one entry per open day.
            if (period.getStart() == null || period.getEnd() == null || period.getStart() > period.getEnd()) continue;
            final List<Long> slots = new ArrayList<>();
            // The first slot is the period's own start. Each later slot is the next multiple of
            // STEP counted from the epoch. For example, start 1,000,000 gives 1,000,000, then
            // 1,800,000, then 2,700,000. The end is included only if it lands on a slot. Because
            // start is at most end, every day has at least one slot.
            for (long time = period.getStart(); time <= period.getEnd(); time = (time / STEP + 1) * STEP) {
                slots.add(time);
            }
            mSlots.add(slots);
            mDays.add(dayFormat.format(period.getStart()));
        }
        // Thrown before anything is inflated, so a failed construction leaves no view behind.
        if (mSlots.isEmpty()) throw new IllegalArgumentException("No open period to pick a time in");

        final View view = LayoutInflater.from(context).inflate(R.layout.popup_time_picker, null);
        ButterKnife.bind(this, view);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mDayPicker.setMinValue(0);
        // mDays is non-empty here, so the maximum is at least zero.
        mDayPicker.setMaxValue(mDays.size() - 1);
        mDayPicker.setDisplayedValues(mDays.toArray(new String[0]));
        // Changing the day rebuilds the time list and resets it to the day's first slot.
        mDayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showTimes(newVal));
        showTimes(0);
    }

    private void showTimes(int day) {
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        final List<Long> slots = mSlots.get(day);
        final String[] labels = new String[slots.size()];
        for (int i = 0; i < slots.size(); i++) labels[i] = timeFormat.format(slots.get(i));
        // The displayed values must be cleared before the range shrinks below their count.
        mTimePicker.setDisplayedValues(null);
        mTimePicker.setMinValue(0);
        mTimePicker.setMaxValue(labels.length - 1);
        mTimePicker.setDisplayedValues(labels);
        mTimePicker.setValue(0);
    }

    /**
     * The timestamp of the selected day and time.
     */
    public long getSelectedTime() {
        // Both indices stay in range because the day range matches mSlots and the time range is
        // rebuilt whenever the day changes.
        return mSlots.get(mDayPicker.getValue()).get(mTimePicker.getValue());
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            final long timestamp = getSelectedTime();
            // The listener gets both the formatted text and the raw timestamp of the chosen slot.
            mListener.onTimePickingComplete(TimeParser.getDateWithDays(timestamp), timestamp);
        }
        // Both buttons close the popup; only confirm reports a choice.
        dismiss();
    }

    public void showPopupWindow(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Slides the picker up from one of its own heights below into place, over 400 ms.
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(APPEARANCE_ANIM_DURATION);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        pickerContainerV.startAnimation(translateAnimation);
    }

    public void setOnTimePickingListener(OnTimePickingListener listener) {
        mListener = listener;
    }
}
