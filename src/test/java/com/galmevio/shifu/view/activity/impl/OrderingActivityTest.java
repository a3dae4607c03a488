/*
 * Walks a user through checkout in OrderingActivity and through the basket tab of MainActivity
 * under Robolectric, then checks the result as the iiko test server recorded it. The server is
 * read through the IDataRepository tagged "server". setUp makes RxJava run inline and calls
 * kyivCheckout(3), which configures the Constants, preferences and basket resolved from Kodein. It
 * then turns on pickup and cash, so each payment dialog offers cash. Tests that need Firebase data
 * write it under settings/City/0 and delete it in a finally block. deliverTo, openBasket, waitFor
 * and latestMessage hold the steps the tests share, and each checkout ends by confirming the order
 * dialog and tapping cash before reading the accepted screen or the server's orders.
 */
package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WayForPay;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.galmevio.shifu.view.customView.TimePickerPopupWindow;
import com.galmevio.shifu.view.utils.TimeParser;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.wallet.Wallet;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.iiko.IikoServer;

/**
 * The checkout as a user goes through it: OrderingActivity with a roll in the basket, delivery
 * to an address typed in, the city's settings as Firebase gives them (iiko, street check on),
 * against the iiko stand-in (stubs/server/iiko.json: Kyiv delivers to three streets); and the
 * basket tab of the started app on the settings of stubs/server/firebase-db.json (sign-in prompt,
 * promo code, iiko's manual discounts).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderingActivityTest {

    /**
     * Signs the user in and keys the lookup of server orders through getMyOrders.
     */
    private static final String PHONE = "380501112233";

    /**
     * The Kodein binding tagged "server"; tests read products and placed orders through it.
     */
    private IDataRepository server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        IikoServer.start();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        // Three rolls; orderIsSentAndAccepted expects exactly that amount on the server.
        kyivCheckout(3);
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        // Pickup, cash and cash on delivery are switched on so the payment dialog shows the cash
        // option the tests tap.
        constants.getSettings().getAppSettings().setPickup(true);
        constants.setCash(true);
        constants.setCashForDelivery(true);
        server = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
    }

    /**
     * The checkout's settings for Kyiv as Firebase gives them (iiko, delivery, street check on, open
     * all day, one pickup point), its user signed in, and the given number of rolls in the basket.
     * Returns the city, to which the card payment tests give their provider.
     */
    public static City kyivCheckout(int rolls) {
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        AppSettings app = constants.getSettings().getAppSettings();
        // The organization and cash payment ids must match the menu the server serves, or orders
        // would not be accepted.
        app.setOrganizationId("6f1f6f00-5f1a-4c39-9d1e-000000000001");
        app.getPaymentTypesIds().setCashPaymentId("6f1f6f00-5f1a-4c39-9d1e-000000000401");
        app.setDelivery(true);
        app.setOrderAutoTime(true);
        City city = new City();
        city.setSpot_id("1");
        city.setName("Kyiv");
        // One city whose spot id "1" matches the current city id set next.
        constants.getSettings().setCity(Collections.singletonList(city));
        constants.setCurrentCityId("1");
        // Street checking makes checkout test the typed street against the city's streets;
        // addressOutsideTheZoneIsRefused depends on it.
        constants.setCheckStreet(true);
        WorkingHours allDay = new WorkingHours();
        allDay.setBegin("00:00");
        allDay.setEnd("23:59");
        // An open window from 00:00 to 23:59, so checkout is open at any test run time; the list
        // is mutable for code that changes it.
        constants.setWorkingHours(new ArrayList<>(Collections.singletonList(allDay)));
        // A mutable list because pickupAtThePointForAPickedTimeIsSent inserts a closed point at
        // index 0.
        constants.setPointsStore(new ArrayList<>(Collections.singletonList(
                new DeliveryId("6f1f6f00-5f1a-4c39-9d1e-000000000002", "Shifu Kyiv", true))));

        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        preferences.setUserNumber(PHONE);
        preferences.setUserCityName("Kyiv");

        IDataRepository server = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
        BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
        // Empties the basket first, so a second call, as in the promo code test, sets the count
        // instead of adding to it.
        basket.removeAllPurchases();
        // Blocks for the server's product list and picks the rolls by name.
        for (Product product : server.getProducts().toList().blockingGet()) {
            if (product.getName().equals("Philadelphia roll")) {
                // each add puts one more roll in the basket
                for (int i = 0; i < rolls; i++) basket.addProduct(product, false);
            }
        }
        return city;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private OrderingActivity deliverTo(String street, String house) {
        // Typing into the fields triggers their listeners; idle lets those run before confirm
        // reads the address.
        OrderingActivity activity = Robolectric.buildActivity(OrderingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.street)).setText(street);
        ((EditText) activity.findViewById(R.id.houseNumber)).setText(house);
        idle();
        // Confirm either raises the order dialog or, for a bad address, an alert; the caller
        // checks which.
        activity.findViewById(R.id.confirmationBtn).performClick();
        idle();
        return activity;
    }

    /**
     * Starts the app, puts rolls in the basket as the product screen does, offers the named
     * product as the splash does the additional sales the settings name, and opens the basket tab.
     */
    private MainActivity openBasket(int rolls, String upsell) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs show once the app has loaded its start screen, so adding to the basket before
        // that could race with loading.
        waitFor(tabs::isShown);
        BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
        for (Product product : server.getProducts().toList().blockingGet()) {
            // An upsell of null never equals a product name, so no additional product is offered.
            if (product.getName().equals("Philadelphia roll")) for (int i = 0; i < rolls; i++) basket.addProduct(product, true);
            if (product.getName().equals(upsell)) ProductListSingleton.getInstance().getAdditionalProducts().add(product);
        }
        // Tab index 4 is the basket.
        tabs.getTabAt(4).select();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work deliver to the main thread until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // Idles before sleeping in each of up to 400 rounds, about 20 s in all; if the condition
        // already holds, the loop does not run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String latestMessage() {
        // Reads the message of the most recent AlertDialog, as used for address refusals.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void orderIsSentAndAccepted() {
        OrderingActivity activity = deliverTo("Khreshchatyk St", "22");

        // "Order for ...?" -> yes; then the payment choice: cash
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog payment = ShadowDialog.getLatestDialog();
        // Choosing cash places the order without a card step.
        payment.findViewById(R.id.fragmentCash).performClick();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderAcceptedActivity.class.getName(), next.getComponent().getClassName());
        OrderAcceptedActivity accepted = Robolectric.buildActivity(OrderAcceptedActivity.class, next).setup().get();
        // The accepted screen shows the block for sharing with friends.
        assertEquals(true, accepted.findViewById(R.id.shared_with_friends).isShown());

        // Reads the first order the server has for this phone; its one line holds the three rolls
        // from setUp.
        MyOrdersParentModel order = server.getMyOrders(PHONE).blockingGet().get(0);
        assertEquals("Philadelphia roll", order.getProductList().get(0).getName());
        assertEquals(3, order.getProductList().get(0).getAmount());
    }

    @Test
    public void pickupAtThePointForAPickedTimeIsSent() {
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        // Enables pickup terminals, shows delivery info on the accepted screen and allows ordering
        // one day ahead, which the time picker needs.
        constants.setTerminalsForPickupEnabled(true);
        constants.setShowPlacedOrderDeliveryInfo(true);
        constants.setOrderForFutureDaysAllowed(1);
        // a closed point comes first; the spinner lists only the open one
        constants.getPointsStore().add(0, new DeliveryId("6f1f6f00-5f1a-4c39-9d1e-000000000003", "Closed", false));
        OrderingActivity activity = Robolectric.buildActivity(OrderingActivity.class).setup().get();
        // Switches the form to pickup, so no street is needed.
        activity.findViewById(R.id.btnPickup).performClick();
        idle();

        // the time field opens the picker; the last time offered on the first open day is picked
        activity.findViewById(R.id.time).performClick();
        idle();
        TimePickerPopupWindow picker = (TimePickerPopupWindow) shadowOf(activity.getApplication()).getLatestPopupWindow();
        NumberPicker times = picker.getContentView().findViewById(R.id.picker_time);
        // The highest value is the last time offered, read back as epoch milliseconds before
        // confirming.
        times.setValue(times.getMaxValue());
        long picked = picker.getSelectedTime();
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
        idle();
        activity.findViewById(R.id.confirmationBtn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.fragmentCash).performClick();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        OrderAcceptedActivity accepted = Robolectric.buildActivity(OrderAcceptedActivity.class, next).setup().get();
        String shown = ((TextView) accepted.findViewById(R.id.textDescription)).getText().toString();
        // The accepted text has the date from TimeParser, the on_adress string and the open
        // point's name.
        assertTrue(shown, shown.contains(TimeParser.getDateWithDays(picked) + " " + activity.getString(R.string.on_adress) + " Shifu Kyiv"));
        // iiko takes the time to the minute
        assertEquals(picked - picked % 60000, server.getMyOrders(PHONE).blockingGet().get(0).getDate());
    }

    @Test
    public void basketShowsTheProgressToFreeDelivery() {
        // two rolls (2 x 189) against the city's free delivery from 500
        MainActivity activity = openBasket(2, null);

        // 2 × 189 = 378, and 378 / 500 = 0.756, shown as 75.6 percent; the 0.01 tolerance covers
        // float rounding.
        assertEquals(75.6f, ((CircularProgressBar) activity.findViewById(R.id.progress)).getProgress(), 0.01f);
        // 500 − 378 = 122 is the amount still missing.
        assertEquals("Add 122 UAH more for free delivery", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void upsellIsOfferedOnceBeforeCheckout() {
        MainActivity activity = openBasket(1, "Green tea");
        // The first checkout tap shows the upsell grid instead of leaving, with the one product
        // offered.
        activity.findViewById(R.id.checkoutBtn).performClick();
        idle();
        assertEquals(1, ((GridView) activity.findViewById(R.id.additionalProducts)).getAdapter().getCount());

        // closed: back in the basket, checkout goes on to the ordering screen
        activity.findViewById(R.id.closeAdditionalSales).performClick();
        idle();
        activity.findViewById(R.id.checkoutBtn).performClick();
        idle();
        assertEquals(OrderingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutCheckoutAsksToSignIn() {
        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        // An empty phone number leaves the user signed out for this test.
        preferences.setUserNumber("");
        MainActivity activity = openBasket(1, null);
        activity.findViewById(R.id.checkoutBtn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPromoCodesDiscountReachesIiko() {
        // A code entry as the app reads it from Firebase. The end date is far ahead so the code
        // stays valid, and the finally block deletes the whole promocodes node.
        Map<String, Object> code = new HashMap<>();
        code.put("id", "SHIFU15");
        code.put("available", true);
        code.put("type", 2);
        code.put("parametr", "15");
        code.put("end", "01/01/2100/00:00");
        DatabaseReference promoCodes = FirebaseDatabase.getInstance().getReference().child("settings/City/0/promocodes");
        promoCodes.child("shifu15").setValue(code);
        try {
            MainActivity main = openBasket(2, null);
            ((EditText) main.findViewById(R.id.et_promo_code)).setText("SHIFU15");
            main.findViewById(R.id.btn_apply_promo_code).performClick();
            idle();
            // on to the checkout, in the settings the checkout tests use
            kyivCheckout(2);
            OrderingActivity activity = deliverTo("Khreshchatyk St", "22");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.fragmentCash).performClick();
            idle();

            assertEquals(OrderAcceptedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // iiko took the two rolls less 15 %
            assertEquals(2 * 189 * 0.85, server.getMyOrders(PHONE).blockingGet().get(0).getPrice(), 0.001);
        } finally {
            promoCodes.setValue(null);
        }
    }

    @Test
    public void aBasketDiscountIsPickedInTheToolbar() {
        List<Map<String, Object>> discounts = new ArrayList<>();
        // Three discounts, the last one unavailable; each id gets its three-digit suffix appended.
        for (String[] discount : new String[][]{{"832", "Birthday roll", "true"}, {"833", "Student discount", "true"}, {"834", "Closed", "false"}}) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", "6f1f6f00-5f1a-4c39-9d1e-000000000" + discount[0]);
            item.put("name", discount[1]);
            item.put("available", Boolean.parseBoolean(discount[2]));
            discounts.add(item);
        }
        DatabaseReference systemDiscounts = FirebaseDatabase.getInstance().getReference().child("settings/City/0/systemDiscounts");
        systemDiscounts.setValue(discounts);
        try {
            MainActivity activity = openBasket(2, null);
            MaterialSpinner spinner = activity.findViewById(R.id.spinner_discounts);
            assertTrue(spinner.isShown());
            // The header entry comes first, then only the available discounts; "Closed" is left
            // out.
            assertEquals(Arrays.asList("Select discount", "Birthday roll", "Student discount"), spinner.getItems());
            // the list leaves out the entry shown, so its first row is "Birthday roll"
            spinner.expand();
            // Position 0 of the expanded list is "Birthday roll", because the entry on show is not
            // listed.
            spinner.getListView().performItemClick(null, 0, 0);
            idle();

            // iiko's birthday campaign covers the rolls: their line is free now
            BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
            Product rolls = basket.getProductList().get(0);
            assertEquals(1, basket.getProductList().size());
            assertTrue(rolls.isDiscount());
            // The program discount equals the full 378 of the two rolls, still on one basket line.
            assertEquals(2 * 189.0, rolls.getProgramDiscount(), 0.001);
        } finally {
            systemDiscounts.setValue(null);
        }
    }

    @Test
    public void googlePayIsOfferedForTheZonePicked() {
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        // Card payment and the Google Pay button are turned on for the city.
        constants.getCity().setCard(true);
        constants.getCity().setGooglePayButtonEnable(true);
        // Two zones; only "Left bank" has a card payment system with merchant settings, so Google
        // Pay should depend on picking it.
        DeliveryZone center = new DeliveryZone();
        center.setName("Center");
        DeliveryZone leftBank = new DeliveryZone();
        leftBank.setName("Left bank");
        leftBank.setCardPaymentSystem(new CardPaymentSystem());
        leftBank.getCardPaymentSystem().setWayForPay(new WayForPay());
        leftBank.getCardPaymentSystem().getWayForPay().setMerchantLogin("shifu_app");
        leftBank.getCardPaymentSystem().getWayForPay().setMerchantSecretKey("secret-key");
        leftBank.getCardPaymentSystem().getWayForPay().setMerchantDomain("shifu.example");
        constants.setDeliveryZones(Arrays.asList(center, leftBank));
        // a phone with Google Pay and a card in it
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        services.versionName = "20.1.0";
        services.applicationInfo = new ApplicationInfo();
        services.applicationInfo.packageName = services.packageName;
        packages.installPackage(services);
        ResolveInfo googlePay = new ResolveInfo();
        googlePay.activityInfo = new ActivityInfo();
        googlePay.activityInfo.packageName = "com.google.android.apps.walletnfcrel";
        googlePay.activityInfo.name = "WalletActivity";
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setPackage(googlePay.activityInfo.packageName), googlePay);
        // Gives the Wallet test double a payer with a card; the finally block clears it.
        Wallet.setPayer("Taras Shevchuk", "taras@example.com", "+380501112233", "VISA", "1111");
        try {
            OrderingActivity activity = Robolectric.buildActivity(OrderingActivity.class).setup().get();
            MaterialSpinner zones = activity.findViewById(R.id.spinner_delivery_zones);
            // the list leaves out the zone shown, so its first row is "Left bank"
            zones.expand();
            // Picks "Left bank", the first row, as the list leaves out the zone on show.
            zones.getListView().performItemClick(null, 0, 0);
            idle();
            ((EditText) activity.findViewById(R.id.street)).setText("Khreshchatyk St");
            ((EditText) activity.findViewById(R.id.houseNumber)).setText("22");
            activity.findViewById(R.id.confirmationBtn).performClick();
            idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // The payment dialog shows the Google Pay item for the picked zone.
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.item_google_pay).getVisibility());
        } finally {
            Wallet.setPayer(null, null, null, null, null);
        }
    }

    @Test
    public void emptyStreetIsRefused() {
        // With an empty street the alert names the missing street, and no next screen starts.
        OrderingActivity activity = deliverTo("", "22");

        assertEquals(activity.getString(R.string.fragment_ordering_set_street_msg), latestMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addressOutsideTheZoneIsRefused() {
        // The street is not among the city's delivery streets, so checkout refuses it and starts
        // nothing.
        OrderingActivity activity = deliverTo("Baker St", "221");

        assertEquals(activity.getString(R.string.fragment_ordering_unavailable_street_msg), latestMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
