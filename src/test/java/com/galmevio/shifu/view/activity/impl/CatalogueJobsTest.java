/*
 * Runs the app's catalogue screens under Robolectric and checks what a user sees: a tapped
 * product's details, a push that opens a product, the wish list, the prediction dialog, modifiers,
 * search, filter, the promotions tab, new-user gifts, the basket reminder alarm and the video
 * stream button. Each test sets its state in one of two ways. It writes to the product list
 * singleton, preferences and wish list resolved from Kodein, or it writes keys under the Firebase
 * settings and deletes them in a finally block so later tests see the defaults. setUp makes
 * RxJava's IO and main-thread schedulers run work inline, and tearDown resets them. Other
 * asynchronous deliveries reach the paused main looper through idle and waitFor. startApp, texts,
 * listed and row find screens and rows by their visible text, so the assertions follow the labels
 * the user reads.
 */
package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.appunite.appunitevideoplayer.VideoStreamInfo;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.impl.BackEndFlavorsKt;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.notification.notification.AlarmReceiver;
import com.galmevio.shifu.view.dialog.PredictionDialog;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.FlavorConstants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import stubs.iiko.IikoServer;

/**
 * The catalogue screens as the app opens them, on the app's default back end with a signed-in
 * user: the wish list and the prediction with a one-product catalogue; a tapped product's details,
 * a product push, modifiers, search, filter, promotions, the gift and the video streams in the
 * started app, over the iiko
 * stand-in's menu (stubs/server/iiko.json) and the Firebase stand-in's settings and banners.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    /**
     * A one-product catalogue built fresh in setUp; only the wish-list test uses it directly.
     */
    private Product product;
    /**
     * Resolved from Kodein in each setUp; the assertions read its stored product ids.
     */
    private WishListDataBase wishList;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Started once for the class, before any test builds an activity that calls it.
        IikoServer.start();
    }

    @Before
    public void setUp() {
        // With trampoline, work subscribed on io or the main thread runs on the calling thread
        // before the call returns, so results are in place by the next line of the test.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        // Product with id p1 and category c1; its category id must match the map key below so the
        // screen finds it under "Rolls".
        product = new Product();
        product.setId("p1");
        product.setName("Salmon roll");
        product.setPrice(120.0);
        product.setCategoryId("c1");
        // Keyed by category id; each value is that category's products, a mutable list here so
        // code that adds to it does not throw.
        ArrayMap<String, ArrayList<Product>> products = new ArrayMap<>();
        products.put("c1", new ArrayList<>(Collections.singletonList(product)));
        ProductListSingleton.getInstance().setProductList(products);
        ProductListSingleton.getInstance().setCategoriesList(Collections.singletonList(new Categories("c1", "Rolls")));

        // A null tag asks Kodein for the untagged binding. The four values set below give the
        // screens a signed-in user with a city.
        IPreferencesManager preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        preferences.setUserIdIiko("u1");
        preferences.setUserNumber("380671234567");
        preferences.setUserId(1);
        preferences.setUserCityName("Kyiv");
        wishList = KodeinX.kodein.Instance(TypesKt.TT(WishListDataBase.class), null);
    }

    @After
    public void tearDown() {
        // These hooks are global statics, so leaving them set would carry trampoline scheduling
        // into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        // Runs every task due now on the paused main looper; tasks posted with a delay wait for
        // the clock to move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work deliver to the main thread until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds of a real 50 ms sleep, about 20 s in all. The sleep lets other threads
        // deliver, and idleFor then moves the looper clock 50 ms so posted and delayed tasks run.
        // If the condition already holds, the loop does not run at all.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // After the last round this fails with a plain AssertionError, and the test stops there.
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app from its launcher and waits for the catalogue it opens on. */
    private static MainActivity startApp() {
        // setup() takes the activity through create, start, resume and visible, so its first loads
        // have already begun.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The filter button shows up only once the catalogue is on screen, so its presence marks
        // the end of loading.
        waitFor(() -> activity.findViewById(R.id.btn_filter_view) != null);
        // Flushes work posted while the last round ran, so rows are bound before the caller reads
        // them.
        idle();
        return activity;
    }

    /** The text views under root whose text starts with text. */
    private static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // A prefix match, so "California roll" finds the row that reads "California roll (220g)".
        // The walk is depth-first with the root first, so results come in view-tree order.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** The names of the products the catalogue lists. */
    private static List<String> listed(MainActivity activity) {
        // Reads only the rows attached as children, which hold just the items laid out on screen.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.productName)).getText().toString());
        }
        // If any adapter item has no bound row, this fails instead of returning a shortened list.
        assertEquals(list.getAdapter().getItemCount(), names.size());
        return names;
    }

    /** The row of the catalogue's list that shows the named product. */
    private static View row(MainActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // get(0) throws if the name is not on screen. The loop then climbs from the label to the
        // RecyclerView's direct child, the row itself, so callers can click the row or find
        // buttons inside it.
        View row = texts(list, name).get(0);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    @Test
    public void aTappedProductOpensItsDetailsForTheBasketAndWishList() {
        // iiko's stop list leaves one California roll
        DatabaseReference app = FirebaseDatabase.getInstance().getReference().child("settings/appSettings");
        // Turns on stock checking, so the menu's stop list limits California roll to one. The
        // finally block deletes the key.
        app.child("storageLeftovers").setValue(true);
        try {
            MainActivity main = startApp();
            // Robolectric records the started intent without launching it, so the test builds the
            // details screen from that intent itself.
            row(main, "California roll").performClick();
            Intent tapped = shadowOf(main).getNextStartedActivity();
            assertEquals(ProductDetailsActivity.class.getName(), tapped.getComponent().getClassName());
            ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, tapped).setup().get();
            // The details screen shows the name followed by the menu weight.
            assertEquals("California roll (220g)", ((TextView) activity.findViewById(R.id.productName)).getText().toString());

            // One tap adds to the basket and one to the wish list; idle lets both saves finish
            // before the checks.
            activity.findViewById(R.id.toBasket).performClick();
            activity.findViewById(R.id.wish_add_details).performClick();
            idle();
            BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
            String id = "6f1f6f00-5f1a-4c39-9d1e-000000000202";
            // Sums the amounts of every basket line with this product id, so one line of amount 1
            // or split lines both give the expected 1.
            assertEquals(1, basket.getProductList().stream().filter(p -> p.getId().equals(id)).mapToInt(Product::getAmount).sum());
            // The wish list keeps product ids, not products.
            assertEquals(Collections.singletonList(id), wishList.getProductList());

            // the one left is in the basket now
            activity.findViewById(R.id.toBasket).performClick();
            // getLatestDialog returns the dialog shown most recently, here the one raised by the
            // second tap.
            Dialog outOfStock = ShadowDialog.getLatestDialog();
            assertEquals("Out of stock", ((TextView) outOfStock.findViewById(android.R.id.message)).getText().toString());
            // The refused tap leaves the amount at 1.
            assertEquals(1, basket.getProductList().stream().filter(p -> p.getId().equals(id)).mapToInt(Product::getAmount).sum());

            activity.findViewById(R.id.product_image).performClick();
            Dialog photoViewer = ShadowDialog.getLatestDialog();
            // assertNotSame shows the image tap raised a new dialog instead of leaving the stock
            // dialog as the latest one.
            assertNotSame(outOfStock, photoViewer);
            assertTrue(photoViewer.isShowing());
        } finally {
            // Writing null deletes the key, which restores the default setting.
            app.child("storageLeftovers").setValue(null);
        }
    }

    @Test
    public void aProductPushOpensTheProductOnceTheCatalogueIsLoaded() {
        // A launch intent carrying the extras a product push brings: product id, title and body.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("product_id", "6f1f6f00-5f1a-4c39-9d1e-000000000203").putExtra("title", "Dragon roll").putExtra("body", "Try it today");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        waitFor(() -> main.findViewById(R.id.btn_filter_view) != null);
        // Only after the catalogue has loaded is the product found, so the test waits before
        // reading the started activity.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen gets the whole Product as a parcelable under the PRODUCT_ID key, not
        // just its id.
        Product product = opened.getParcelableExtra(Constants.Companion.getPRODUCT_ID());
        assertEquals("Dragon roll", product.getName());
    }

    @Test
    public void wishListShowsWishedProductsAndClears() {
        // Stored before the screen is built, so the list loads with the one product in it.
        wishList.addProduct(product);
        WishListActivity activity = Robolectric.buildActivity(WishListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btnClear).performClick();
        // Clear empties both the adapter on screen and the stored list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(wishList.getProductList().isEmpty());
    }

    @Test
    public void predictionShowsOneOfTheStoredPredictions() {
        // A plain FragmentActivity is enough to host the DialogFragment.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PredictionDialog dialog = new PredictionDialog();
        dialog.show(host.getSupportFragmentManager(), null);
        idle();
        // Moves the clock two seconds so delayed posts that fill in the prediction run before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String shown = ((TextView) dialog.getDialog().findViewById(R.id.text_prediction)).getText().toString();
        // The shown text is passed as the failure message, so a miss prints what was on screen.
        assertTrue(shown, Arrays.asList("Today is a good day to try something new.", "A pleasant surprise is waiting for you.",
                "Your patience will soon be rewarded.").contains(shown));
    }

    @Test
    public void modifiersArePickedAndTheProductAdded() {
        MainActivity main = startApp();
        // For this product the basket button opens the modifier screen, and the test builds it
        // from the recorded intent.
        row(main, "Philadelphia roll").findViewById(R.id.toBasket).performClick();
        ProductModifierActivity activity = Robolectric.buildActivity(ProductModifierActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        View screen = activity.findViewById(R.id.fragment_container);
        ((View) texts(screen, "Extra ginger").get(0).getParent()).findViewById(R.id.checkbox).performClick();
        texts(screen, "Spicy sauce").get(0).performClick();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_done, 0);

        BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
        // findFirst().get() throws if no line has this name, which fails the test.
        Product added = basket.getProductList().stream().filter(p -> p.getName().equals("Philadelphia roll")).findFirst().get();
        // The base price of 189 plus the two picked modifiers at 10 and 15 gives 214, checked
        // exactly with no tolerance.
        assertEquals(189.0 + 10.0 + 15.0, added.getPriceForQuantity(), 0.0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchListsTheMatchingProducts() {
        MainActivity activity = startApp();
        // Opens the search field before text goes into it.
        activity.findViewById(R.id.search).performClick();
        ((TextView) activity.findViewById(R.id.search_view)).setText("phil");
        idle();
        // The lowercase query "phil" matches "Philadelphia roll (250g)", so the test expects
        // matching to ignore case, with one product left.
        assertEquals(Collections.singletonList("Philadelphia roll (250g)"), listed(activity));
    }

    @Test
    public void filterListsTheProductsWithTheIngredient() {
        MainActivity activity = startApp();
        // the catalogue opens in the menu's own order (Philadelphia, California, Dragon), not by price, and the filter says so
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 0 and row 1 hold the first two products in the menu's own order.
        assertEquals("Philadelphia roll (250g)", ((TextView) list.getChildAt(0).findViewById(R.id.productName)).getText().toString());
        assertEquals("California roll (220g)", ((TextView) list.getChildAt(1).findViewById(R.id.productName)).getText().toString());
        activity.findViewById(R.id.btn_filter_view).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The default sort option is the one checked when the dialog opens.
        assertTrue(((RadioButton) filter.findViewById(R.id.radioBtnDefault)).isChecked());
        // Searches the dialog's whole window for the ingredient label, since its id is not known
        // to the test.
        texts(filter.getWindow().getDecorView(), "Cucumber").get(0).performClick();
        filter.findViewById(R.id.btn_add_filter).performClick();
        idle();
        // After the filter applies, only Philadelphia roll is expected to remain.
        assertEquals(Collections.singletonList("Philadelphia roll (250g)"), listed(activity));
    }

    @Test
    public void promotionsTabShowsTheBanners() {
        MainActivity activity = startApp();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager gets an adapter only once the banners arrive from Firebase.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        // One banner page with this exact title.
        assertEquals(1, texts(pager, "Second roll at half price").size());
    }

    @Test
    public void aNewUserIsOfferedTheGiftAtCheckout() {
        DatabaseReference app = FirebaseDatabase.getInstance().getReference().child("settings/appSettings");
        // Turns on the new-user gift and names its product; both keys are deleted in the finally
        // block.
        app.child("isGiftForNewUserEnabled").setValue(true);
        app.child("giftProductId").setValue("6f1f6f00-5f1a-4c39-9d1e-000000000204");
        try {
            // Starting the app first loads the settings that the ordering screen reads for the
            // gift.
            startApp();
            Robolectric.buildActivity(OrderingActivity.class).setup();
            // Waits because the dialog depends on Firebase data delivered off the main thread.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("You get Green tea as a gift",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            app.child("isGiftForNewUserEnabled").setValue(null);
            app.child("giftProductId").setValue(null);
        }
    }

    @Test
    public void aSignedInNewUserIsGivenTheFirstOrderGift() {
        // Written as one child object under the first city's saleFirstOrder, then deleted as a
        // whole in the finally block.
        Map<String, Object> gift = new HashMap<>();
        gift.put("id", "FIRSTTEA");
        gift.put("available", true);
        gift.put("type", 1);
        gift.put("parametr", "6f1f6f00-5f1a-4c39-9d1e-000000000204");
        DatabaseReference saleFirstOrder = FirebaseDatabase.getInstance().getReference().child("settings/City/0/saleFirstOrder");
        saleFirstOrder.setValue(gift);
        try {
            startApp();
            // With no checkout step, the gift dialog is expected to appear as the app opens.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals("You get Green tea as a gift for your first order",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_gift_description)).getText().toString());
            BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
            // Besides the dialog, the gift product is put into the basket.
            assertTrue(basket.getProductList().stream().anyMatch(p -> p.getName().equals("Green tea")));
        } finally {
            saleFirstOrder.setValue(null);
        }
    }

    @Test
    public void aProductPutInTheBasketSchedulesTheBasketReminder() {
        DatabaseReference app = FirebaseDatabase.getInstance().getReference().child("settings/appSettings");
        // Sets the reminder delay to 30; the finally block deletes it.
        app.child("basketReminderPushPostpone").setValue(30);
        try {
            MainActivity main = startApp();
            // Taken just before the tap, so it serves as the reference time for the alarm.
            long added = System.currentTimeMillis();
            row(main, "California roll").findViewById(R.id.toBasket).performClick();
            idle();
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
            // 30 × 60 000 ms is 1 800 000 ms, so the delay counts in minutes. The 60 000 ms
            // tolerance covers the time the tap and idle take.
            assertEquals(added + 30 * 60_000, alarm.triggerAtTime, 60_000);
            // The shadow of the PendingIntent gives back the intent it wraps, which the alarm
            // would deliver.
            Intent reminder = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(AlarmReceiver.class.getName(), reminder.getComponent().getClassName());
            assertEquals("basket", reminder.getStringExtra("notificationType"));
        } finally {
            app.child("basketReminderPushPostpone").setValue(null);
        }
    }

    @Test
    public void videoStreamOpensInThePlayer() {
        // Passes the flavor below to joinBackEnd before the app starts, which gives the app one
        // live stream.
        BackEndFlavorsKt.joinBackEnd(new StreamingFlavor());
        MainActivity activity = startApp();
        activity.findViewById(R.id.btn_video_stream).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        Bundle extras = player.getExtras();
        // Compares the set of all extra values, so key names do not matter; there must be exactly
        // the stream's title and its address.
        assertEquals(new HashSet<>(Arrays.asList("Kitchen", "https://stream.example/kitchen.m3u8")),
                extras.keySet().stream().map(extras::getString).collect(Collectors.toSet()));
    }

    /** The app's flavor with one live stream, as a flavor that shows streams would give it. */
    public static class StreamingFlavor extends Constants {
        /**
         * Delegates server type, domain and iiko credentials to FlavorConstants, so the back end
         * stays the default and only the stream list differs.
         */
        private final Constants flavor = new FlavorConstants();

        @Override public ServerTypes getServerType() { return flavor.getServerType(); }
        @Override public String getDomainAPI() { return flavor.getDomainAPI(); }
        @Override public String getIikoUserId() { return flavor.getIikoUserId(); }
        @Override public String getIikoPassword() { return flavor.getIikoPassword(); }
        @Override public List<VideoStreamInfo> getVideoStreams() {
            return Collections.singletonList(new VideoStreamInfo("Kitchen", "https://stream.example/kitchen.m3u8"));
        }
    }
}
