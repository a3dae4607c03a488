/*
 * Writes one order, id 7001, with status inProcess and a driver's phone, into the Firebase
 * database under the day node that TimeParser.getCountDays() gives. It then points
 * DeliverySingleton at that order and opens the main screen. The delivery button is shown through
 * EventManager, clicked, and the test polls until the location field fills before checking the
 * driver's number and the coordinates the iThinkers stub reports.
 */
package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.DeliverySingleton;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.utils.TimeParser;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ithinkers.IThinkersServer;

/**
 * The courier map of an order on its way, opened from the main screen's button: the order's driver under driversApp (the Firebase
 * database stand-in, stubs/server/firebase-db.json) and the position iThinkers reports for the
 * driver's tracker (stubs/server/ithinkers.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MapDeliveryPresenterTest {

    @BeforeClass
    public static void startServers() throws IOException {
        // The stub server has to be running before the map asks for the tracker's position.
        IThinkersServer.start();
    }

    @Test
    public void mapShowsTheDriversPosition() throws Exception {
        Map<String, String> order = new HashMap<>();
        order.put("status", "inProcess");
        order.put("driver", "380671234567");
        FirebaseDatabase.getInstance().getReference()
                .child("driversApp/ordersData/" + TimeParser.getCountDays() + "/7001").setValue(order);
        // Must match the 7001 child written above.
        DeliverySingleton.getInstance().setIdOrder("7001");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventManager.Companion.getInstance().showOrHideFABDelivery(true); // as ProductListPresenter does for it
        // Lets the button's show reach the view before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fabDelivery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView location = activity.findViewById(R.id.txt_location);
        // Up to 100 rounds of 50 ms of real sleep plus 50 ms of looper time, so network callbacks
        // can post their results to the main thread.
        for (int i = 0; i < 100 && location.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertEquals("380671234567", ((TextView) activity.findViewById(R.id.txt_driver)).getText().toString());
        assertEquals("50.4501,30.5234", location.getText().toString());
    }
}
