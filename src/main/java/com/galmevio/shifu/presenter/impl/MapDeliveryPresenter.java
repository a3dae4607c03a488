/*
 * Displays a delivery order and its driver's live position on a map fragment. getMyOrder loads the
 * order for an id and a day value from TimeParser, then getDrivers loads the driver named on it,
 * passes it to the fragment and, if it has a tracker name, starts getLocation polling. Each poll
 * asks for the tracker's position, shows it and schedules the next run on the handler. setView
 * must come before getMyOrder because every callback writes to the fragment. unbindView disposes
 * the DisposableManager subscriptions and empties the handler queue, which ends the polling loop.
 */
package com.galmevio.shifu.presenter.impl;

import android.os.Handler;

import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI;
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.MapDeliveryFragment;
import com.galmevio.shifu.view.utils.TimeParser;

public class MapDeliveryPresenter implements BasePresenter<MapDeliveryFragment> {

    private IDatabaseDelivery iDatabaseDelivery;

    private IThinkersAPI iThinkersAPI;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the presenter, and the polling Runnable runs there.
     */
    private Handler handler = new Handler();

    private MapDeliveryFragment mapDeliveryFragment;

    public MapDeliveryPresenter(IDatabaseDelivery iDatabaseDelivery, IThinkersAPI iThinkersAPI) {
        this.iDatabaseDelivery = iDatabaseDelivery;
        this.iThinkersAPI = iThinkersAPI;
    }

    @Override
    public void setView(MapDeliveryFragment view) {
            mapDeliveryFragment = view;
    }

    public void getMyOrder(String id){
        String date = TimeParser.getCountDays();
        // A null id ends here without a request, so the fragment receives nothing.
        if (id != null){
            DisposableManager.add(
                    iDatabaseDelivery.getOrder(id, date).subscribe(orders -> {
                        // An order with no driver is dropped entirely, so neither the order data
                        // nor a driver reaches the fragment.
                        if ((orders != null) && (orders.getDriver() != null)){
                            getDrivers(orders.getDriver());
                            mapDeliveryFragment.setDataOrder(orders);
                        }
                    }, throwable -> AppLogger.logErr(throwable.getMessage())));
        }
    }

    private void getLocation(String tracker){
        // polls the driver's position every 5 seconds
        final Runnable r = new Runnable() {
            public void run() {
                DisposableManager.add(iThinkersAPI.getDriversPosition(tracker).subscribe(location -> {
                    mapDeliveryFragment.setLocation(location.getLocation());
                    // The next poll is scheduled only after a successful response, so one failed
                    // request ends the loop because nothing posts the Runnable again.
                    handler.postDelayed(this, 5000);
                }, throwable -> AppLogger.logErr(throwable.getMessage())));

            }
        };
        handler.removeCallbacks(r);
        // post runs the first poll on the handler's next loop pass rather than after the 5 second
        // delay.
        handler.post(r);
    }

    private void getDrivers(String id){
        DisposableManager.add(iDatabaseDelivery.getDrivers(id).subscribe(driver -> {
            mapDeliveryFragment.setDriver(driver, id);
             // Without a tracker name the driver is still shown but no polling starts.
             if (driver.getTrackerName() != null)
                getLocation(driver.getTrackerName());

        }, throwable -> AppLogger.logErr(throwable.getMessage())));
    }

    @Override
    public void unbindView() {
        DisposableManager.dispose();
        // A null token removes every pending callback and message, which drops the delayed next
        // poll.
        handler.removeCallbacksAndMessages(null);
    }

}
