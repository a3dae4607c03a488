/*
 * Countdown display for a product's end date. Four TextViews show days, hours, minutes and
 * seconds, refreshed once a second by an Android CountDownTimer created in setTimer. When the
 * countdown ends, the optional AlertCallback is notified, and only the constructor that takes a
 * callback sets it. setTimerNull cancels and drops the timer, and getTimer exposes the timer to
 * callers.
 */
package com.galmevio.shifu.view.customView;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.TimeParser;

public class CustomTimer extends FrameLayout {

    @BindView(R.id.days)
    TextView mDays;
    @BindView(R.id.hours)
    TextView mHours;
    @BindView(R.id.minutes)
    TextView mMinutes;
    @BindView(R.id.seconds)
    TextView mSeconds;

    CountDownTimer timer;
    private AlertCallback alertCallback;

    public CustomTimer(@NonNull Context context, AlertCallback callback) {
        super(context);
        initialize();
        alertCallback = callback;
    }

    public CustomTimer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.custom_time, this);

        ButterKnife.bind(this, view);
    }

    /**
     * Expects at least four values, ordered days, hours, minutes, seconds, and formats each one
     * through TextHelper before showing it.
     */
    public void setTime(long[] time) {
        String days = TextHelper.getInstance().formatDoubleToTimeString(time[0]);
        String hours = TextHelper.getInstance().formatDoubleToTimeString(time[1]);
        String minutes = TextHelper.getInstance().formatDoubleToTimeString(time[2]);
        String seconds = TextHelper.getInstance().formatDoubleToTimeString(time[3]);

        mDays.setText(days);
        mHours.setText(hours);
        mMinutes.setText(minutes);
        mSeconds.setText(seconds);
    }

    public CountDownTimer getTimer() {
        return timer;
    }

    public void setTimer(Product product) {
        // Draws the remaining time at once, before the timer starts ticking.
        long endTime = TimeParser.getMillisecondsBetween(product.getEndDate());
        setTime(TimeParser.getTimeBetweenCurrentForTimer(endTime));

        // The duration is read again from the end date, and a tick arrives every 1000 ms. Each
        // tick redraws the display from millisUntilFinished.
        timer = new CountDownTimer(TimeParser.getMillisecondsBetween(product.getEndDate()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTime(TimeParser.getTimeBetweenCurrentForTimer(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When there is no callback, as with the XML constructor, the countdown simply
                // stops without any notice.
                if (null != alertCallback) {
                    alertCallback.onSuccess();
                }
            }
        };

        timer.start();
    }

    /**
     * setTimer must have run first, because cancel is called on the field without a null check.
     * Afterwards getTimer returns null.
     */
    public void setTimerNull() {
        timer.cancel();
        timer = null;
    }

    public interface AlertCallback {
        void onSuccess();
    }

}
