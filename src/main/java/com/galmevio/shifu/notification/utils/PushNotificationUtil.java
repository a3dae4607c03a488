/*
 * Static helpers for push payloads delivered as Bundle extras. They classify a bundle as a product
 * push, any Firebase message, or a message sent to the current user's phone topic. They also
 * extract the product id, empty a bundle, and build a notification that reopens MainActivity with
 * the same extras. createNotification registers a silent channel on Android O and later, and
 * returns the Notification without posting it.
 */
package com.galmevio.shifu.notification.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.utils.TextHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class PushNotificationUtil {

    /**
     * Shared mutable flag; this class never reads or writes it after initialization.
     */
    public static  boolean openPushNotificationList = false;

    private static final String PUSH_DATA_PRODUCT_ID = "product_id";
    private static final String PUSH_DATA_TITLE = "title";
    private static final String PUSH_DATA_MESSAGE = "body";
    private static final String CHANNEL_ID = "com.ithinkers.hamster";
    public static String productId;

    private PushNotificationUtil() {}

    /**
     * All three keys (product_id, title and body) must be present as strings; a null bundle or any
     * missing key gives false.
     */
    public static boolean checkIsProductNotification(Bundle bundle) {
        return bundle != null &&
                bundle.getString(PUSH_DATA_PRODUCT_ID) != null &&
                bundle.getString(PUSH_DATA_TITLE) != null &&
                bundle.getString(PUSH_DATA_MESSAGE) != null;
    }

    /**
     * Any bundle with a "google.message_id" string counts as delivered by Firebase.
     */
    public static boolean checkIsFirebaseNotification(Bundle bundle) {
        return bundle != null &&
                bundle.getString("google.message_id") != null;
    }

    /**
     * The phone is normalized the same way as when the topic is subscribed. For a topic message
     * "from" ends with the topic name, so "/topics/" plus the formatted phone matches.
     * requireNonNull cannot throw here, because the previous clause has already checked that
     * value.
     */
    public static boolean checkIsFirebaseNotificationOnlyForMe(Bundle bundle, String phone) {
        phone = TextHelper.formatPhoneNumber(phone);
        return bundle != null &&
                bundle.getString("google.message_id") != null &&
                bundle.getString("from") != null &&
                Objects.requireNonNull(bundle.getString("from")).endsWith(phone);
    }

    /**
     * Keys are copied first because removing entries from the live key set while iterating it
     * would throw ConcurrentModificationException.
     */
    public static void cleanBundle(Bundle bundle) {
        for (String key : new ArrayList<>(bundle.keySet())) {
            bundle.remove(key);
        }
    }

    public static String getProductId(Bundle bundle) {
        return bundle.getString(PUSH_DATA_PRODUCT_ID);
    }

    /**
     * FLAG_CANCEL_CURRENT with request code -1 cancels any earlier PendingIntent for MainActivity
     * at that code. Only the newest notification's tap stays live, carrying its own bundle.
     */
    public static Notification createNotification(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(context.getString(R.string.app_name));
            mChannel.setShowBadge(false);
            mChannel.setSound(null, null);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        // On O and later the silent channel overrides the builder's sound, so the default
        // notification sound applies only on older versions.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(0)
                .setContentTitle(bundle.getString(PUSH_DATA_TITLE))
                .setContentText(bundle.getString(PUSH_DATA_MESSAGE))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();


        return notification;
    }
}
