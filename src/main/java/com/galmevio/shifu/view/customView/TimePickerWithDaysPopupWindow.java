/*
 * Shows a full-screen popup holding a day-and-time wheel picker, limits which times can be chosen
 * for pickup or delivery, and reports the confirmed time to a listener. The constructor inflates
 * the layout, binds the views through ButterKnife and calls initPickerViews with an empty type,
 * which sets no limits. Callers then call initPickerViews with "pickup" or "delivery", set a
 * listener and call showPopupWindow. While the user scrolls, onDateChanged snaps hours at or
 * before opening, or at or after closing, to fixed times. Confirm passes the picked time to the
 * listener, and both buttons slide the picker down before dismissing.
 */
package com.galmevio.shifu.view.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as the picker's date listener in initView, so onDateChanged runs on every wheel
 * change.
 */
public class TimePickerWithDaysPopupWindow extends PopupWindow implements SingleDateAndTimePicker.OnDateChangedListener {

    private static final int APPEARANCE_ANIM_DURATION = 400;
    private Context mContext;
    private OnTimePickingListener mListener;
    private String mSelectedDate;

    /**
     * Opening and closing hours are fixed here, while their minutes and both lead times come from
     * the shared Constants singleton, read once when the popup is built.
     */
    private int startWorkDateForMarket = 9; // hour
    private int startWorkMinuteForMarket = Constants.Companion.getInstance().getStartWorkMinuteForMarket();
    private int endWorkDateForMarket = 22; // hour
    private int endWorkMinuteForMarket = Constants.Companion.getInstance().getEndWorkMinuteForMarket();
    /**
     * Lead time in minutes between now and the earliest pickup slot.
     */
    private int orderBanDuration = Constants.Companion.getInstance().getOrderTimeIntervalPickup();

    int orderDeliveryBanDuration = Constants.Companion.getInstance().getOrderTimeIntervalDelivery();//in minutes
    /**
     * Captured once when the popup is built and never refreshed, so the same-day branches in
     * initPickerViews compare against construction time, not the time of the call.
     */
    private Calendar currentDate = Calendar.getInstance();
    /**
     * Holds the type last passed to initPickerViews; onDateChanged switches on it, and the empty
     * string from initView matches no case there.
     */
    private String typeDelivery;

    public interface OnTimePickingListener {
        /**
         * Receives the same picked moment twice: as the string from TimeParser.getDateWithDays and
         * as epoch milliseconds.
         */
        void onTimePickingComplete(String dateOfDelivery, long timeInMillis);
    }

    @BindView(R.id.container_picker)
    View pickerContainerV;

    @BindView(R.id.timePicker)
    SingleDateAndTimePicker mTimePicker;

    public TimePickerWithDaysPopupWindow(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_time_picker, null);
        // Must run before the picker calls below, because it fills mTimePicker and
        // pickerContainerV from the inflated view.
        ButterKnife.bind(this, view);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(view);
        // The window covers the whole screen; only pickerContainerV inside it is animated.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mTimePicker.setDisplayDays(true);
        mTimePicker.setIsAmPm(false);
        mTimePicker.addOnDateChangedListener(this);

        // An empty type computes only curLimit and sets no picker limits, so the wheels stay
        // unbounded until a caller passes "pickup" or "delivery".
        initPickerViews("");
    }

    /**
     * Sets min, max, default and selected dates for the given type. Only "pickup" and "delivery"
     * set any limits. With "pickup", the earliest allowed time is now plus orderBanDuration
     * minutes; with "delivery", now plus orderDeliveryBanDuration minutes; any other type uses
     * now plus one hour.
     */
    public void initPickerViews(String type) {
        // Every calendar starts at the current instant; only the fields set below change, so the
        // day, seconds and milliseconds carry over.
        Calendar defCalendar = Calendar.getInstance();
        Calendar curLimit = Calendar.getInstance();
        Calendar endWork = Calendar.getInstance();
        Calendar startWork = Calendar.getInstance();
        if (type.equals("pickup")) {
            // Calendar is lenient, so minutes past 59 roll into the next hour or day; for example
            // 21:50 plus a 30-minute lead becomes 22:20.
            curLimit.set(Calendar.MINUTE, curLimit.get(Calendar.MINUTE) + orderBanDuration);
        } else if (type.equals("delivery")) {
            curLimit.set(Calendar.MINUTE, curLimit.get(Calendar.MINUTE) + orderDeliveryBanDuration);
        } else {
            curLimit.set(Calendar.HOUR_OF_DAY, curLimit.get(Calendar.HOUR_OF_DAY) + 1);
        }
        // endWork is today's closing time, used only to decide whether a same-day slot still
        // exists.
        endWork.set(Calendar.HOUR_OF_DAY, endWorkDateForMarket);
        endWork.set(Calendar.MINUTE, endWorkMinuteForMarket);
        startWork.set(Calendar.HOUR_OF_DAY, startWorkDateForMarket);
        startWork.set(Calendar.MINUTE, startWorkMinuteForMarket);
        Calendar minCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        typeDelivery = type;
        // When now plus the lead passes today's closing time, the earliest slot moves to
        // tomorrow's opening plus the lead; for example, with closing at 22:00 and a 30-minute
        // lead, at 21:45 curLimit is 22:15 and tomorrow becomes the minimum.
        if (curLimit.after(endWork)
                ) {
            switch (typeDelivery) {
                case "pickup":
                    // Adding one to the day of month rolls into the next month or year through
                    // leniency.
                    minCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                    minCalendar.set(Calendar.HOUR_OF_DAY, startWorkDateForMarket);
                    minCalendar.set(Calendar.MINUTE, startWorkMinuteForMarket + orderBanDuration);
                    // In every branch the latest selectable time is seven days ahead at closing
                    // time.
                    maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH)+7);
                    maxCalendar.set(Calendar.HOUR_OF_DAY, endWorkDateForMarket);
                    maxCalendar.set(Calendar.MINUTE, endWorkMinuteForMarket);
                    Date maxDate = maxCalendar.getTime();
                    Date minDate = minCalendar.getTime();

                    mTimePicker.setMaxDate(maxDate);
                    mTimePicker.setMinDate(minDate);
                    mTimePicker.setDefaultDate(minCalendar.getTime());
                    // The selected position mirrors the default, so the wheels open on the
                    // earliest allowed slot.
                    defCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
                    defCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.get(Calendar.HOUR_OF_DAY));
                    defCalendar.set(Calendar.MINUTE, minCalendar.get(Calendar.MINUTE));
                    mTimePicker.selectDate(defCalendar);

                    break;
                case "delivery":
                    minCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                    minCalendar.set(Calendar.HOUR_OF_DAY, startWorkDateForMarket);
                    minCalendar.set(Calendar.MINUTE, startWorkMinuteForMarket + orderDeliveryBanDuration);
                    maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH)+7);
                    maxCalendar.set(Calendar.HOUR_OF_DAY, endWorkDateForMarket);
                    maxCalendar.set(Calendar.MINUTE, endWorkMinuteForMarket);
                    mTimePicker.setMaxDate(maxCalendar.getTime());
                    mTimePicker.setMinDate(minCalendar.getTime());
                    mTimePicker.setDefaultDate(minCalendar.getTime());
                    defCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
                    defCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.get(Calendar.HOUR_OF_DAY));
                    defCalendar.set(Calendar.MINUTE, minCalendar.get(Calendar.MINUTE));
                    mTimePicker.selectDate(defCalendar);
                    break;
            }


        } else {
            // A same-day slot still exists, so the minimum stays on today.
            switch (typeDelivery) {
                case "pickup":
                    // Before opening, as measured at construction, the minimum is today's opening
                    // plus the lead; for example, at 07:00 with opening 9:00, minute 0 and a
                    // 30-minute lead, the minimum is 09:30.
                    if (startWork.after(currentDate)) {
                        //Set min date of delivery
                        minCalendar.set(Calendar.HOUR_OF_DAY, startWorkDateForMarket);
                        minCalendar.set(Calendar.MINUTE, startWorkMinuteForMarket + orderBanDuration);
                        //Set max date of delivery
                        maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH)+7);
                        maxCalendar.set(Calendar.HOUR_OF_DAY, endWorkDateForMarket);
                        maxCalendar.set(Calendar.MINUTE, endWorkMinuteForMarket);

                        mTimePicker.setMaxDate(maxCalendar.getTime());
                        mTimePicker.setMinDate(minCalendar.getTime());

                        //Set def date of delivery
                        mTimePicker.setDefaultDate(minCalendar.getTime());
                        defCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
                        defCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.get(Calendar.HOUR_OF_DAY));
                        defCalendar.set(Calendar.MINUTE, minCalendar.get(Calendar.MINUTE));
                        mTimePicker.selectDate(defCalendar);
                    } else {
                        //Set min date of delivery
                        minCalendar.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
                        // After opening, the minimum is the construction-time hour and minute plus
                        // the lead, with minutes past 59 rolling into the next hour.
                        minCalendar.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE) + orderBanDuration);

                        //Set max date of delivery
                        maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH)+7);
                        maxCalendar.set(Calendar.HOUR_OF_DAY, endWorkDateForMarket);
                        maxCalendar.set(Calendar.MINUTE, endWorkMinuteForMarket);

                        //Picker settings
                        mTimePicker.setDefaultDate(minCalendar.getTime());
                        mTimePicker.setMinDate(minCalendar.getTime());
                        mTimePicker.setMaxDate(maxCalendar.getTime());

                        //Set def date of delivery
                        defCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
                        defCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.get(Calendar.HOUR_OF_DAY));
                        defCalendar.set(Calendar.MINUTE, minCalendar.get(Calendar.MINUTE));
                        mTimePicker.selectDate(defCalendar);
                    }
                    break;
                case "delivery":
                    // Mirrors the pickup branch with orderDeliveryBanDuration as the lead.
                    if (startWork.after(currentDate)) {
                        //Set min date of delivery
                        minCalendar.set(Calendar.HOUR_OF_DAY, startWorkDateForMarket);
                        minCalendar.set(Calendar.MINUTE, startWorkMinuteForMarket + orderDeliveryBanDuration);

                        //Set max date of delivery
                        maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH)+7);
                        maxCalendar.set(Calendar.HOUR_OF_DAY, endWorkDateForMarket);
                        maxCalendar.set(Calendar.MINUTE, endWorkMinuteForMarket);
                        mTimePicker.setMaxDate(maxCalendar.getTime());
                        mTimePicker.setMinDate(minCalendar.getTime());
                        //Set def date of delivery
                        mTimePicker.setDefaultDate(minCalendar.getTime());
                        defCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
                        defCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.get(Calendar.HOUR_OF_DAY));
                        defCalendar.set(Calendar.MINUTE, minCalendar.get(Calendar.MINUTE));
                        mTimePicker.selectDate(defCalendar);
                    } else {
                        minCalendar.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
                        // The delivery lead time here is orderDeliveryBanDuration, the same lead
                        // the branch condition above checked through curLimit.
                        minCalendar.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE) + orderDeliveryBanDuration);
                        maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH)+7);
                        maxCalendar.set(Calendar.HOUR_OF_DAY, endWorkDateForMarket);
                        maxCalendar.set(Calendar.MINUTE, endWorkMinuteForMarket);
                        mTimePicker.setDefaultDate(minCalendar.getTime());
                        mTimePicker.setMinDate(minCalendar.getTime());
                        mTimePicker.setMaxDate(maxCalendar.getTime());
                        defCalendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
                        defCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.get(Calendar.HOUR_OF_DAY));
                        defCalendar.set(Calendar.MINUTE, minCalendar.get(Calendar.MINUTE));
                        mTimePicker.selectDate(defCalendar);
                    }
                    break;
            }
        }
    }

    /**
     * Bound to both buttons by the view binding; cancel falls straight through to the dismiss
     * animation, confirm reports the pick first, and any other id returns without dismissing.
     */
    @OnClick({ R.id.btn_confirm, R.id.btn_cancel })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_confirm:
                // The picker's current date is read again here rather than taken from
                // onDateChanged, and the formatted result is also stored in mSelectedDate.
                mSelectedDate = TimeParser.getDateWithDays(mTimePicker.getDate().getTime());
                // setOnTimePickingListener must have been called before confirm is clicked, since
                // mListener is used without a null check.
                mListener.onTimePickingComplete(mSelectedDate, mTimePicker.getDate().getTime());
                break;
            default:
                return;
        }

        dismissPopupWindow();
    }

    /**
     * Does nothing when activity is null; otherwise anchors the popup to the bottom of the decor
     * view and slides the picker container up from one full own height below into place over 400
     * ms.
     */
    public void showPopupWindow(Activity activity) {
        if (activity != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f);

            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            translateAnimation.setDuration(APPEARANCE_ANIM_DURATION);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(translateAnimation);
        }
    }

    /**
     * Plays the reverse slide, down by one full own height with an accelerating curve, and closes
     * the window only when that slide ends, so the picker stays visible while it moves.
     */
    private void dismissPopupWindow() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);

        translateAnimation.setDuration(APPEARANCE_ANIM_DURATION);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }

            @Override public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
        pickerContainerV.startAnimation(translateAnimation);
    }

    public void setOnTimePickingListener(OnTimePickingListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the wheels inside working hours as the user scrolls; times strictly between the
     * opening and closing hours are only recorded in mSelectedDate.
     */
    @Override
    public void onDateChanged(String displayed, Date date) {
        Calendar defCalendar = Calendar.getInstance();
        // The check is on the hour alone, so with opening at 9, minute 0 and a 30-minute pickup
        // lead, both 08:15 and 09:45 snap to 09:30 for pickup; an empty type matches no case and
        // nothing changes.
        if (date.getHours() <= startWorkDateForMarket) {
            switch (typeDelivery) {
                case "pickup":
                    // setHours and setMinutes modify the Date handed in by the picker, and minutes
                    // past 59 roll into the next hour.
                    date.setHours(startWorkDateForMarket);
                    date.setMinutes(startWorkMinuteForMarket+orderBanDuration);
                    // The full selected date is kept, then hour and minute are applied.
                    defCalendar.setTime(date);
                    defCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                    defCalendar.set(Calendar.MINUTE, date.getMinutes());
                    mTimePicker.selectDate(defCalendar);
                    break;
                case "delivery":
                    // Delivery snaps one hour later than pickup, to opening hour plus one with the
                    // delivery lead added to the minute.
                    date.setHours(startWorkDateForMarket+1);
                    date.setMinutes(startWorkMinuteForMarket+orderDeliveryBanDuration);
                    defCalendar.setTime(date);
                    defCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                    defCalendar.set(Calendar.MINUTE, date.getMinutes());
                    mTimePicker.selectDate(defCalendar);
                    break;
            }
        } else {
            // Applies to every type, including the empty one, clamping to the closing hour and
            // minute on the same day.
            if (date.getHours() >= endWorkDateForMarket) {
                date.setHours(endWorkDateForMarket);
                date.setMinutes(endWorkMinuteForMarket);
                defCalendar.setTime(date);
                defCalendar.set(Calendar.HOUR_OF_DAY, date.getHours());
                defCalendar.set(Calendar.MINUTE, date.getMinutes());
                mTimePicker.selectDate(defCalendar);

            } else {
                // Only here is a scrolled value remembered; the snapped branches instead move the
                // wheels with selectDate.
                mSelectedDate = TimeParser.getDateWithDays(date.getTime());
            }
        }
    }
}
