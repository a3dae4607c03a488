/*
 * Covers two push stores. The history test puts a city with spot id 7 and a map of push ids to
 * message lists into the container's Constants, then opens PushNotificationsPresenter through
 * open, which turns the view's showBonusLevels callback into a future. It then unbinds the
 * presenter so the newest id is stored through INotificationRepository, polls that repository
 * until the id is there, and opens a fresh presenter to see every item read. The list test feeds
 * two FCM messages to the service and reads the rows of NotificationListActivity's RecyclerView.
 */
package com.galmevio.shifu.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.entities.ItemPushNotification;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.repository.INotificationRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.notification.pushToTopic.MyFirebaseMessagingService;
import com.galmevio.shifu.presenter.contracts.PushNotificationsContract;
import com.galmevio.shifu.presenter.impl.PushNotificationsPresenter;
import com.galmevio.shifu.view.activity.impl.NotificationListActivity;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push history lists the city's pushes, newest first, marked unread after the last one seen (Room);
 * the notification list shows the pushes the app received (MyFirebaseMessagingService keeps them in SQLite).
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsPresenterTest {

    @Test
    public void historyIsUnreadUntilSeenThenRead() throws Exception {
        // Only the main-thread scheduler is made synchronous here; io stays real, because the
        // store on unbind and the repository query below run off the main thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The container has to be initialised with the application before Constants and the
        // repository are looked up from it.
        KodeinX.INSTANCE.init(RuntimeEnvironment.getApplication());
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        City city = new City();
        city.setSpot_id("7");
        Map<String, List<String>> pushes = new HashMap<>();
        // Keys are push ids: "18000" holds two messages and "18001" one, so 3 items are expected,
        // and "New rolls" under the higher id is expected first.
        pushes.put("18000", Arrays.asList("Soup of the day", "Free delivery"));
        pushes.put("18001", Collections.singletonList("New rolls"));
        city.setPushNotifications(pushes);
        constants.getSettings().setCity(Collections.singletonList(city));
        constants.setCurrentCityId("7");

        // A fresh install: the city's history was never opened, so all of it is unread.
        PushNotificationsPresenter presenter = new PushNotificationsPresenter();
        List<ItemPushNotification> items = open(presenter);
        assertEquals(3, items.size());
        assertEquals("New rolls", items.get(0).getPushNotification().getMessage());
        assertTrue(items.stream().noneMatch(ItemPushNotification::isRead));

        // Leaving the screen stores the newest push as seen (Room refuses the main thread).
        presenter.unbindView();
        INotificationRepository repository = KodeinX.kodein.Instance(TypesKt.TT(INotificationRepository.class), null);
        // Up to 200 rounds of 50 ms, about 10 s: each round runs the query on the io scheduler and
        // blocks, mapping a found id to true and an error, as when none is stored yet, to false.
        for (int i = 0; i < 200 && !repository.getLastNotificationIdForCity("7").subscribeOn(Schedulers.io())
                .map(id -> true).onErrorReturnItem(false).blockingGet(); i++) {
            Thread.sleep(50);
        }
        // A new presenter reads the stored id afresh; all 3 pushes are at or below the newest id,
        // so every item is now read.
        items = open(new PushNotificationsPresenter());
        assertEquals(3, items.size());
        assertTrue(items.stream().allMatch(ItemPushNotification::isRead));
    }

    /** Binds the push history's presenter and returns the list it shows. */
    private static List<ItemPushNotification> open(PushNotificationsPresenter presenter) throws Exception {
        // The future completes with the first list the view is given.
        CompletableFuture<List<ItemPushNotification>> shown = new CompletableFuture<>();
        presenter.bindView(new PushNotificationsContract() {
            @Override public void showProgress() { }
            @Override public void hideProgress() { }
            @Override public void showBonusLevels(List<ItemPushNotification> items) { shown.complete(items); }
            // A close completes the future exceptionally, so get throws at once instead of waiting
            // out the timeout.
            @Override public void close() { shown.completeExceptionally(new AssertionError("closed")); }
        });
        // Waits at most 20 s; a presenter that never shows a list fails the test with a
        // TimeoutException.
        return shown.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void notificationListShowsTheReceivedPushes() {
        // Both io and main-thread Rx work run inline on the calling thread here, so whatever the
        // service and the activity schedule on them is done when each call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The distinct message ids m1 and m2 keep the two pushes as two rows.
        service.onMessageReceived(new RemoteMessage(push("m1", "Soup of the day")));
        service.onMessageReceived(new RemoteMessage(push("m2", "New rolls")));

        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The push received second is expected in the first row.
        assertEquals("New rolls", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
    }

    /**
     * Builds an FCM message bundle with a message id and a notification body.
     */
    private static Bundle push(String id, String body) {
        Bundle data = new Bundle();
        data.putString("google.message_id", id);
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.body", body);
        return data;
    }
}
