/*
 * Handles each incoming FCM message in two steps. First it stores the message through the
 * notification repository. Then, only if the message carries a notification payload, it posts a
 * system notification that opens MainActivity with the "branch" value from the data map. Every
 * message is saved, but id 1 is reused, so a newer displayed push replaces the older one.
 */
package com.galmevio.shifu.notification.pushToTopic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;
import com.galmevio.shifu.data.repository.INotificationRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.activity.impl.MainActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage fcmMessage) {
        super.onMessageReceived(fcmMessage);

        Map<String, String> params = fcmMessage.getData();
        // Storing happens before the payload check, so data-only messages are recorded even though
        // nothing is displayed for them.
        KodeinX.kodein.Instance(TypesKt.TT(INotificationRepository.class), null).addNotification(PushNotification.from(fcmMessage));
        sendNotification(fcmMessage, params);
    }

    private void sendNotification(RemoteMessage fcmMessage, Map<String, String> params) {
        // Messages without a notification part are not shown.
        if (fcmMessage.getNotification() == null) return;
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // If the data map has no "branch" key, the extra is stored as null.
        intent.putExtra("branch", params.get("branch"));

        // With request code 1 and no flags, an existing matching PendingIntent is returned
        // unchanged, keeping the extras it was first created with.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, 0);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        // The notification body fills both title and text. setOnlyAlertOnce keeps an update to an
        // id 1 notification that is already showing from sounding again.
        notificationBuilder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setChannelId("id")
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentTitle(fcmMessage.getNotification().getBody())
                .setSound(soundUri)
                .setContentText(fcmMessage.getNotification().getBody())
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(1, notification);
    }


}
