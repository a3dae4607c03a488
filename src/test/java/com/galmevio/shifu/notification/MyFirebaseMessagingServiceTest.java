/*
 * Drives the app's FCM service and its alarm receiver under Robolectric, then reads each posted
 * notification back from the shadow NotificationManager and unwraps its PendingIntent to see which
 * activity a tap starts and with which extras. The message test delivers a data-only message
 * before one carrying notification text, and expects the result under notification id 1. The
 * reminder test stores a user number in the container's preferences first, then sends one
 * broadcast per reminder type through tapOfReminder, which reads id 0 and takes the top of the
 * intent stack. The basket case comes after the others, once the app's process is marked cached,
 * and that setting stays for the rest of the test.
 */
package com.galmevio.shifu.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.notification.notification.AlarmReceiver;
import com.galmevio.shifu.notification.pushToTopic.MyFirebaseMessagingService;
import com.galmevio.shifu.view.activity.impl.EstimateActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.OrderReviewActivity;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An FCM message delivered to the app's service shows a notification whose tap opens MainActivity;
 * the reminders (AlarmReceiver's alarms) show notifications whose taps open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messageShowsNotificationOpeningMainActivity() {
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.body", "Rolls -20% today");
        // The "branch" value has to reach the tap intent unchanged, as the last assertion checks.
        data.putString("branch", "https://shifu.example/promo");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A second bundle with the branch key alone and none of the notification keys.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("branch", "https://shifu.example/promo");

        service.onMessageReceived(new RemoteMessage(dataOnly)); // a data-only message is no crash
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the message with notification text is expected to be posted, under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Rolls -20% today", shadowOf(notification).getContentText());
        // getSavedIntent gives the intent the PendingIntent was built from, so the tap target is
        // checked without launching anything.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://shifu.example/promo", tap.getStringExtra("branch"));
    }

    @Test
    public void remindersShowNotificationsOpeningTheirScreens() {
        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        // A user number is in the shared preferences before any reminder is delivered.
        preferences.setUserNumber("380671234567");

        // tapOfReminder always sends order_id "42", so the review screen is expected to get that
        // same id as its extra.
        Intent review = tapOfReminder("order_review");
        assertEquals(OrderReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("42", review.getStringExtra("order_id"));
        // The ordering reminder opens EstimateActivity with the extra order set to "click" rather
        // than the order id.
        Intent estimate = tapOfReminder("ordering");
        assertEquals(EstimateActivity.class.getName(), estimate.getComponent().getClassName());
        assertEquals("click", estimate.getStringExtra("order"));
        // With the app in the background the basket reminder is a notification too.
        Context app = RuntimeEnvironment.getApplication();
        // A process entry for the app's own package, with pid 1 and no package list.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the shadow ActivityManager's running processes with this one entry, so the app
        // reads as cached until the test ends.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Intent basket = tapOfReminder("basket");
        assertEquals(MainActivity.class.getName(), basket.getComponent().getClassName());
        assertEquals("click", basket.getStringExtra("basket"));
    }

    /** Delivers the alarm's broadcast as AlarmManager would and returns the intent its notification's tap starts. */
    private static Intent tapOfReminder(String type) {
        Context app = RuntimeEnvironment.getApplication();
        // An explicit intent to AlarmReceiver with the extras an alarm carries: the reminder type
        // and an order id of "42".
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("notificationType", type).putExtra("order_id", "42"));
        // Broadcasts are dispatched on the main looper, so idling it runs onReceive and any work
        // it posts before the notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every reminder is read back from id 0, so each call sees the notification posted last
        // under that id; getSavedIntents returns the whole stack of a PendingIntent.getActivities.
        Intent[] stack = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntents();
        // The last intent of the stack is the screen the tap brings to the front, e.g. index 1 for
        // a stack of two.
        return stack[stack.length - 1];
    }
}
