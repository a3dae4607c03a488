package com.galmevio.shifu.view.adapter.viewHolder;

import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;

import java.util.Calendar;

/**
 * Row for one stored push notification; missing body or time hides its view rather than leaving
 * old text from a recycled row.
 */
public class NotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(butterknife.R.id.text) AppCompatTextView mText;
    @BindView(R.id.date) AppCompatTextView mTextViewDate;
    @BindView(R.id.indicator) AppCompatImageView mImageViewIndicator;

    public NotificationViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(PushNotification pushNotification) {

        if (pushNotification.getNotificationBody() != null) {
            mText.setVisibility(View.VISIBLE);
            // Surrounding whitespace is trimmed before display.
            mText.setText(pushNotification.getNotificationBody().trim());
        } else {
            mText.setVisibility(View.GONE);
        }

        if (pushNotification.getNotificationTime() != null) {
            mTextViewDate.setVisibility(View.VISIBLE);

            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(pushNotification.getNotificationTime());
            Calendar now = Calendar.getInstance();
            int day = now.get(Calendar.DAY_OF_YEAR);

            // Only the time is shown for notifications from today
            if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR) && day == time.get(Calendar.DAY_OF_YEAR)) {
                // hh is the 12-hour field with no AM/PM marker, so morning and evening times look
                // the same.
                mTextViewDate.setText(DateFormat.format("hh:mm", time));
            } else {
                mTextViewDate.setText(DateFormat.format("dd.MM.yyyy, hh:mm", time));
            }
        } else {
            mTextViewDate.setVisibility(View.GONE);
        }

        // Unread notifications show the indicator; read ones hide it so a recycled row does not
        // keep it.
        if (pushNotification.isNew()) {
            mImageViewIndicator.setVisibility(View.VISIBLE);
        } else {
            mImageViewIndicator.setVisibility(View.GONE);
        }

    }

}
