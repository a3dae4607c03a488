/*
 * Stand-in for SingleDateAndTimePicker (com.github.florent37:singledateandtimepicker, not served by
 * any registry here): a row of three NumberPickers (day, hour, minute) that picks a date and time
 * between the min and max dates and reports the user's changes to the added listeners.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one selected Calendar and shows it on three NumberPickers, where the day picker's value
 * counts whole days from firstDay, the start of the min date's day or of today. updateDays
 * rebuilds the day labels whenever the min or max date changes, and clampAndShow pulls the
 * selection back into the min-to-max range and sets all three pickers from it. A day past the last
 * one offered stays on the last index: with no max date and a date 40 days ahead, the index stops
 * at 29. Only onUserChange, which a picker's value change fires, rebuilds the date from the
 * pickers and tells the listeners.
 */
public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    /** Days offered when no max date is set. */
    private static final int DEFAULT_DAYS_COUNT = 30;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar selected = Calendar.getInstance();
    /** Start of the first day offered by the day picker. */
    private final Calendar firstDay = Calendar.getInstance();
    private Date minDate;
    private Date maxDate;
    private boolean isAmPm;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addPicker(context, 2f);
        hourPicker = addPicker(context, 1f);
        minutePicker = addPicker(context, 1f);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(value -> String.format(Locale.getDefault(), "%02d", value));
        updateHourLabels();
        updateDays();
    }

    private NumberPicker addPicker(Context context, float weight) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> onUserChange());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    public void setDisplayDays(boolean displayDays) {
        dayPicker.setVisibility(displayDays ? VISIBLE : GONE);
    }

    public void setIsAmPm(boolean isAmPm) {
        this.isAmPm = isAmPm;
        updateHourLabels();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        updateDays();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        updateDays();
    }

    public void setDefaultDate(Date date) {
        selected.setTime(date);
        clampAndShow();
    }

    /** Shows the given date without telling the listeners; only the user's changes are reported. */
    public void selectDate(Calendar calendar) {
        selected.setTime(calendar.getTime());
        clampAndShow();
    }

    public Date getDate() {
        return selected.getTime();
    }

    private void onUserChange() {
        Calendar day = (Calendar) firstDay.clone();
        day.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        selected.setTime(day.getTime());
        selected.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        selected.set(Calendar.MINUTE, minutePicker.getValue());
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        clampAndShow();
        String displayed = new SimpleDateFormat(isAmPm ? "EEE d MMM h:mm a" : "EEE d MMM HH:mm",
                Locale.getDefault()).format(selected.getTime());
        for (OnDateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDateChanged(displayed, selected.getTime());
        }
    }

    /** Rebuilds the day picker from the day of the min date (or today) to the day of the max date. */
    private void updateDays() {
        firstDay.setTime(minDate != null ? minDate : new Date());
        startOfDay(firstDay);
        int count = DEFAULT_DAYS_COUNT;
        if (maxDate != null) {
            Calendar last = Calendar.getInstance();
            last.setTime(maxDate);
            startOfDay(last);
            count = 1;
            Calendar day = (Calendar) firstDay.clone();
            while (day.before(last)) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                count++;
            }
        }
        String[] labels = new String[count];
        SimpleDateFormat format = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
        Calendar day = (Calendar) firstDay.clone();
        for (int i = 0; i < count; i++) {
            labels[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(count - 1);
        dayPicker.setDisplayedValues(labels);
        dayPicker.setWrapSelectorWheel(false);
        clampAndShow();
    }

    private void updateHourLabels() {
        String[] labels = new String[24];
        for (int hour = 0; hour < 24; hour++) {
            labels[hour] = isAmPm
                    ? ((hour % 12 == 0 ? 12 : hour % 12) + (hour < 12 ? " AM" : " PM"))
                    : String.format(Locale.getDefault(), "%02d", hour);
        }
        hourPicker.setDisplayedValues(labels);
    }

    private void clampAndShow() {
        if (minDate != null && selected.getTime().before(minDate)) {
            selected.setTime(minDate);
        } else if (maxDate != null && selected.getTime().after(maxDate)) {
            selected.setTime(maxDate);
        }
        Calendar day = (Calendar) selected.clone();
        startOfDay(day);
        int index = 0;
        Calendar cursor = (Calendar) firstDay.clone();
        while (cursor.before(day) && index < dayPicker.getMaxValue()) {
            cursor.add(Calendar.DAY_OF_MONTH, 1);
            index++;
        }
        dayPicker.setValue(index);
        hourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(selected.get(Calendar.MINUTE));
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
