/*
 * Turns an incoming broadcast into one status-bar notification whose text and tap target depend on
 * the "notificationType" extra. onReceive picks a message and a destination activity intent. It
 * wraps that intent in a back stack built from EstimateActivity's parents and posts the result
 * under notification id 0 on CHANNEL_ID. A basket reminder is handed to
 * MainActivity.generateBasketPush instead when isAppForeground finds this app's process in the
 * foreground. The "ordering" case is dropped when no user number is stored in preferences.
 */
package com.galmevio.shifu.notification.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.activity.impl.EstimateActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.OrderReviewActivity;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Same channel id literal as PushNotificationUtil's CHANNEL_ID, so both classes post into one
     * channel.
     */
    private static final String CHANNEL_ID = "com.ithinkers.hamster";
    /**
     * Resolved from the Kodein container when the receiver is created; only the "ordering" branch
     * reads it.
     */
    private final IPreferencesManager mPref =
            KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent chooseActivity;
        String text;

        // Each case either returns early or sets both text and chooseActivity before break, so
        // both are assigned after the switch.
        switch (intent.getStringExtra("notificationType")) {
            case "order_review":
                text = context.getString(R.string.thank_to_order);
                chooseActivity = new Intent(context, OrderReviewActivity.class);
                // The order id is forwarded only when present; otherwise the target activity gets
                // no "order_id" extra.
                String orderId = intent.getStringExtra("order_id");
                if (orderId != null) {
                    chooseActivity.putExtra("order_id", orderId);
                }
                break;
            case "ordering":
                // A null or empty stored user number means nobody is signed in, and the broadcast
                // ends without posting anything.
                if (TextUtils.isEmpty(mPref.getUserNumber())) {
                    return;
                }
                text = context.getString(R.string.thank_to_order);
                chooseActivity = new Intent(context, EstimateActivity.class);
                chooseActivity.putExtra("order", "click");
                orderId = intent.getStringExtra("order_id");
                if (orderId != null) {
                    chooseActivity.putExtra("order_id", orderId);
                }
                break;
            case "basket":
                // When the app is on screen, MainActivity shows the basket reminder itself and no
                // system notification is posted.
                if (isAppForeground(context)) {
                    MainActivity.generateBasketPush(context);
                    return;
                }
                text = context.getString(R.string.food_is_in_the_basket);
                chooseActivity = new Intent(context, MainActivity.class);
                chooseActivity.putExtra("basket", "click");
                break;
            default:
                // Unknown types show the app name as their text and open MainActivity.
                text = context.getResources().getString(R.string.app_name);
                chooseActivity = new Intent(context, MainActivity.class);
                break;
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent chain always comes from EstimateActivity, whatever the chosen target, so Back
        // from the opened screen goes through those parents.
        stackBuilder.addParentStack(EstimateActivity.class);
        stackBuilder.addNextIntent(chooseActivity);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and replaces its
        // extras, so the latest post decides where a tap leads.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotify =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setContentText(text)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentIntent(resultPendingIntent)
                        .build();
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and registering an id that already exists does not
        // reset it, so repeating this on every receive is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "NotificationDemo", NotificationManager.IMPORTANCE_DEFAULT);
            mNM.createNotificationChannel(mChannel);
        }
        // The fixed id 0 makes each new post replace the previous notification from this receiver.
        mNM.notify(0, mNotify);
    }

    /**
     * Returns true only when a running process named exactly like the package reports
     * IMPORTANCE_FOREGROUND. A null ActivityManager or a null process list yields false.
     */
    private boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
