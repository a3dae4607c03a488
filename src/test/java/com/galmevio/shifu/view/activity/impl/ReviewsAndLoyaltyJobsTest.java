/*
 * Drives the order history, reviews, awards, bonus card and bonus level screens through
 * Robolectric on the app's default back end, with IikoServer and CardPrServer started once per
 * class. setUp routes RxJava's io and Android main-thread schedulers to trampoline, so loads run
 * in place on the calling thread. It then rebuilds the Kodein container, initializes Firebase and
 * the preferences manager, and sets an organization id and a single current city with spot id "1"
 * on the container's Constants. newUser registers a customer with a fresh phone and stores that
 * phone and name in preferences before a screen is opened. tearDown resets both scheduler hooks so
 * one test's handlers do not reach the next.
 */
package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardInfo;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi;
import com.galmevio.shifu.data.net.api.firebaseAPI.utils.TimeSpanUtil;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.repository.impl.BackEndFlavorsKt;
import com.galmevio.shifu.data.repository.impl.PosterFlavor;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.PostOrderData;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.fragment.impl.AddReviewFragment;
import com.galmevio.shifu.view.fragment.impl.ReviewsFragment;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.BonusSystems;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.PaymentMethods;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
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

import stubs.cardpr.CardPrServer;
import stubs.iiko.IikoServer;

/**
 * My orders and repeating an order, product reviews, the order review (and its older "estimate"
 * entry), awards, the bonus card and the bonus levels (on Poster), on the app's default back end
 * (the iiko stand-in) with the Firebase and CardPr stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsAndLoyaltyJobsTest {

    private Constants constants;
    private IPreferencesManager preferences;
    private IDataRepository server;

    @BeforeClass
    public static void startStandIns() throws Exception {
        IikoServer.start();
        CardPrServer.start();
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A fresh container for each test.
        KodeinX.INSTANCE.init(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        com.galmevio.shifu.data.preference.impl.PreferencesManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Resolved from the container just built, so the settings changes below apply to the
        // instance the screens get.
        constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        constants.getSettings().getAppSettings().setOrganizationId("6f1f6f00-5f1a-4c39-9d1e-000000000001");
        // The city the user chose on the way in.
        City city = new City();
        city.setSpot_id("1");
        city.setName("Kyiv");
        constants.getSettings().setCity(Collections.singletonList(city));
        constants.setCurrentCityId("1");
        preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
        // The "server" tag selects that tagged repository binding rather than an untagged one.
        server = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due, without moving the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String newUser() {
        // Same seven-digit nanoTime suffix as elsewhere, behind the prefix 38063.
        String phone = "38063" + (1000000 + System.nanoTime() % 9000000);
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Iryna");
        // "1" matches the spot id of the city set in setUp.
        assertTrue(server.createUser(user, "1").blockingGet());
        preferences.setUserNumber(phone);
        preferences.setUserName("Iryna");
        return phone;
    }

    @Test
    public void myOrdersListsTheOrderAndRepeatPutsItInTheBasket() {
        String phone = newUser();
        constants.getSettings().getAppSettings().getPaymentTypesIds().setCashPaymentId("6f1f6f00-5f1a-4c39-9d1e-000000000401");
        Product roll = null;
        // roll stays null if the menu has no such product, and the next line then throws.
        for (Product product : server.getProducts().toList().blockingGet()) if (product.getName().equals("Philadelphia roll")) roll = product;
        roll.setAmount(2);
        PostOrderData order = new PostOrderData();
        order.setUser(server.getUser(phone).blockingGet());
        order.setProducts(Collections.singletonList(roll));
        order.setPayMethod(PaymentMethods.CASH);
        // The money given equals the price of the two rolls.
        order.setMoney(roll.getPriceForQuantity());
        order.setDate(System.currentTimeMillis() + 3600_000);
        server.postOrder(order).blockingGet();

        // The app starts in the user's city, loads the catalogue and opens the "my orders" tab.
        preferences.setUserCityName("Kyiv");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Runs at most 400 rounds of 50 ms, or 20 s of looper time, until the tabs show.
        for (int i = 0; i < 400 && tabs.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        tabs.getTabAt(2).select();
        idle();
        RecyclerView orders = activity.findViewById(R.id.myOrderRecycler);
        // The phone is new, so this single posted order is the only row.
        assertEquals(1, orders.getAdapter().getItemCount());
        // Tapping buy on the row should put the order's products into the basket checked below.
        orders.getChildAt(0).findViewById(R.id.buy).performClick();
        idle();

        // Read from the container's BasketUseCase, the same instance the screen used.
        List<Product> basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null).getProductList();
        assertEquals("Philadelphia roll", basket.get(0).getName());
        assertEquals(2, basket.get(0).getAmount());
    }

    @Test
    public void productReviewIsAddedAndTheAverageChanges() {
        newUser();
        // A unique product id makes the average cover only this test's review.
        String productId = "p" + System.nanoTime();
        ReviewsActivity activity = Robolectric.buildActivity(ReviewsActivity.class,
                new Intent().putExtra("product_id", productId)).setup().get();
        ReviewsFragment reviews = (ReviewsFragment) activity.getSupportFragmentManager().findFragmentByTag("reviews");
        // Toolbar item 2 opens the add-review form here, and on the form the same index sends it.
        reviews.onToolbarItemClick(2);
        idle();
        AddReviewFragment add = (AddReviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        add.mRatingBar.setRating(4f);
        add.mEtReview.setText("Crisp and fresh");
        add.onToolbarItemClick(2);
        idle();

        IReviewApi api = KodeinX.kodein.Instance(TypesKt.TT(IReviewApi.class), null);
        // One review of 4 stars gives an average of exactly 4.0.
        assertEquals(4.0, api.getAverageReviews().blockingGet().get(productId).getRating(), 0.001);
        assertEquals("Reviews: 1", ((TextView) activity.findViewById(R.id.tv_reviews_count)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_reviews)).getAdapter().getItemCount());
    }

    @Test
    public void orderReviewFromTheReminderIsSaved() {
        String phone = newUser();
        EstimateActivity activity = Robolectric.buildActivity(EstimateActivity.class,
                new Intent().putExtra("order", "click")).setup().get();
        // ButterKnife takes one click per frame, so the looper runs between taps.
        activity.findViewById(R.id.bnt_rate_food_five).performClick();
        idle();
        activity.findViewById(R.id.bnt_rate_courier_one).performClick();
        idle();
        activity.findViewById(R.id.btn_send_review).performClick();
        idle();

        DatabaseReference root = KodeinX.kodein.Instance(TypesKt.TT(DatabaseReference.class), null);
        // The review is stored under review / day count / formatted phone.
        Map<?, ?> saved = (Map<?, ?>) RxFirebaseDatabase.observeSingleValueEvent(root.child("review")
                .child(String.valueOf(TimeSpanUtil.INSTANCE.currentDayCount())).child(TextHelper.formatPhoneNumber(phone)))
                .blockingGet().getValue();
        // Firebase returns whole numbers as Long, hence the conversion through Number.
        assertEquals(5L, ((Number) saved.get("SushiQuality")).longValue());
        assertEquals(1L, ((Number) saved.get("Courier")).longValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void awardsShowTheUsersMedals() {
        // The count 3 and the two award entries are separate. The screen shows the count and one
        // row per entry.
        constants.setUserAwardsInfo(new UserAwardsInfo(3, new ArrayList<>(Arrays.asList(
                new UserAwardInfo("1", "min_sum", 2, 0), new UserAwardInfo("4", "multiple", 1, 0)))));
        AwardsActivity activity = Robolectric.buildActivity(AwardsActivity.class).setup().get();
        assertEquals("Available awards: 3", ((TextView) activity.findViewById(R.id.txt_awards_count)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.awards_container)).getAdapter().getItemCount());
    }

    @Test
    public void bonusCardShowsTheCardAndRegistersItWithCardPr() throws InterruptedException {
        String phone = newUser();
        // CardPr is sent the card's bonus balance, here the iiko card's.
        constants.setBonusSystem(BonusSystems.IIKO_CARD);
        constants.getApp().setUseCardPr(true);
        // the screen loads in the background and shows on the main thread, as on a device
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.reset();
        BonusLevelActivity activity = Robolectric.buildActivity(BonusLevelActivity.class).setup().get();
        View cardPr = activity.findViewById(R.id.card_pr_container);
        // Each round advances the looper 50 ms and sleeps 50 ms so that io threads can finish. The
        // loop stops early if the screen closes itself.
        for (int i = 0; i < 400 && !activity.isFinishing() && cardPr.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // the test's own calls below run at once again
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The card number the server holds for this phone must be the one shown as the QR text.
        String card = server.getUser(phone).blockingGet().getCardNumber();
        assertEquals(card, ((TextView) activity.findViewById(R.id.txt_qr_code)).getText().toString());
        // CardPrServer keys users by "+" followed by the formatted phone.
        assertEquals("Iryna", CardPrServer.start().user("+" + TextHelper.formatPhoneNumber(phone)).get("name").getAsString());
        assertEquals(View.VISIBLE, cardPr.getVisibility());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bonusLevelsShowTheLevelsOfTheUsersGroup() {
        // Loyalty levels come from Poster's client groups and rules (iiko's repository has none).
        BackEndFlavorsKt.joinBackEnd(new PosterFlavor());
        // A phone the Poster server's client groups are expected to know.
        preferences.setUserNumber("380501112233");
        BonusLevelsActivity activity = Robolectric.buildActivity(BonusLevelsActivity.class).setup().get();
        idle();

        RecyclerView levels = activity.findViewById(R.id.recycler_view);
        // Three levels are shown, and row 1 is Silver at 5%.
        assertEquals(3, levels.getAdapter().getItemCount());
        assertEquals("Silver", ((TextView) levels.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5%", ((TextView) levels.getChildAt(1).findViewById(R.id.tv_percent)).getText().toString());
        // Gold is above the user's group, so it is locked and shows no percent.
        assertEquals("", ((TextView) levels.getChildAt(2).findViewById(R.id.tv_percent)).getText().toString());
    }

    @Test
    public void bonusCardOfAnUnknownUserClosesTheScreen() {
        // A phone that was never registered, so the screen closes itself.
        preferences.setUserNumber("380000000001");
        BonusLevelActivity activity = Robolectric.buildActivity(BonusLevelActivity.class).setup().get();
        idle();
        assertTrue(activity.isFinishing());
    }
}
