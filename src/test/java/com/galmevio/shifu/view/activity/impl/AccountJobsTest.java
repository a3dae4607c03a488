/*
 * Each test runs against a FIREBASE back end, joined in setUp through an anonymous Constants with
 * one city, Kyiv, spot 1. The IDataRepository that joinBackEnd returns is used to create users and
 * to check what the screens saved. Registration tests open one step of RegistrationActivity with a
 * fresh phone, read the issued code through the code fragment's verification id, and watch which
 * fragment the container holds. Settings tests start MainActivity on its settings tab, and topic
 * changes are read from the FCM SDK's queued operations in shared preferences.
 */
package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase;
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.repository.impl.BackEndFlavorsKt;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.fragment.impl.EnterConfirmationCodeFragment;
import com.galmevio.shifu.view.fragment.impl.RegistrationFragment;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.raycoarana.codeinputview.CodeInputView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account screens as a user goes through them, on the FIREBASE back end (users in the Firebase
 * database stand-in) with one city, Kyiv: registration by phone with the code the Firebase phone
 * sign-in stand-in issued, the profile edit, the saved addresses, the push topics, about us, the
 * onboarding and the log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The joined back end, queried directly to see what the screens saved.
     */
    private IDataRepository server;
    /**
     * The preferences from the container, the same ones the screens read and write.
     */
    private IPreferencesManager preferences;

    @Before
    public void setUp() {
        // With io and main-thread work on trampoline, Rx chains complete within the click that
        // starts them, so idling the looper is enough to see their results.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        // Everything but the server type keeps Constants' defaults.
        Constants constants = new Constants() {
            @Override
            public ServerTypes getServerType() {
                return ServerTypes.FIREBASE;
            }
        };
        City city = new City();
        city.setSpot_id("1");
        city.setName("Kyiv");
        constants.getSettings().setCity(Collections.singletonList(city));
        constants.setCurrentCityId("1");
        constants.setSpotId("1");
        // Kyiv is the one available city, with spot "1", matching the city above.
        constants.setCitiesAvailable(new ArrayList<>(Collections.singletonList(new CitiesAvailable("Kyiv", true, "1"))));
        // Joining returns the repository kept in server for direct checks.
        server = BackEndFlavorsKt.joinBackEnd(constants);
        preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    }

    @After
    public void tearDown() {
        // Resets both plugin handlers so later test classes get the real schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including work posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String newPhone() {
        // For a non-negative nanoTime this gives a 12-digit number starting 38067: e.g.
        // 123456789012 % 9000000 is 3789012, plus 1000000 gives 4789012, so "380674789012".
        return "38067" + (1000000 + System.nanoTime() % 9000000);
    }

    private static Fragment shown(RegistrationActivity activity) {
        // The fragment now in the registration container, which tells which step is shown.
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerRegistration());
    }

    /**
     * Types the code, then idles both before and after the send click so each one's handling
     * finishes.
     */
    private static void enterCode(RegistrationActivity activity, String code) {
        ((CodeInputView) activity.findViewById(R.id.enterCode)).setCode(code);
        idle();
        activity.findViewById(R.id.sendCode).performClick();
        idle();
    }

    /** Opens a registration step (37 the code, 2 the name) for the phone the step before hands on. */
    private static RegistrationActivity registrationStep(int fragmentId, String phone) {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        // The phone travels as the "phone" argument of the step's fragment, shown in the
        // registration container.
        BaseActivity.Companion.showFragment(activity, FragmentFactory.Companion.getInstance().createFragment(fragmentId),
                activity.getContainerRegistration(), args, true);
        idle();
        return activity;
    }

    /** The code the Firebase phone sign-in stand-in sent for the code step shown. */
    private static String issuedCode(RegistrationActivity activity) throws Exception {
        // The verification id is a private field of the code fragment, read by reflection.
        Field id = EnterConfirmationCodeFragment.class.getDeclaredField("mVerificationId");
        id.setAccessible(true);
        // Looks up the code issued for that verification id.
        return PhoneAuthProvider.issuedCode((String) id.get(shown(activity)));
    }

    /** The started app's main screen on its settings tab (the catalogue counts as loaded). */
    private static MainActivity settingsTab() {
        ProductListSingleton.getInstance().setProductList(new ArrayMap<>());
        // Builds the main screen, then selects tab 3, the settings tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        idle();
        // Clears the activities started while opening, so getNextStartedActivity later returns
        // only what a test's click starts.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void newUserRegistersByPhoneWithTheIssuedCode() throws Exception {
        String phone = newPhone();
        RegistrationActivity activity = registrationStep(37, phone);

        // The right code moves the container on to the name step.
        enterCode(activity, issuedCode(activity));
        assertTrue(shown(activity) instanceof RegistrationFragment);

        ((EditText) activity.findViewById(R.id.firstName)).setText("Olena");
        idle();
        activity.findViewById(R.id.btn).performClick();
        idle();
        // Saving the name creates the user on the back end under the phone.
        assertEquals("Olena", server.getUser(phone).blockingGet().getFirstName());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() throws Exception {
        String phone = newPhone();
        RegistrationActivity activity = registrationStep(37, phone);

        // An empty code leaves the code step shown.
        enterCode(activity, "");
        assertTrue(shown(activity) instanceof EnterConfirmationCodeFragment);
        // Picks a code sure to differ from the issued one: "111111" when the issued code is
        // "000000", otherwise "000000".
        enterCode(activity, issuedCode(activity).equals("000000") ? "111111" : "000000");
        assertTrue(shown(activity) instanceof EnterConfirmationCodeFragment);
        // A wrong code shows the wrong_code string as the input's error.
        assertEquals(activity.getString(R.string.wrong_code), ((CodeInputView) activity.findViewById(R.id.enterCode)).getError());
        // No user is created for the phone.
        assertFalse(server.isUserExists(phone).blockingGet());
    }

    @Test
    public void anEmptyNameIsRefused() {
        String phone = newPhone();
        // Step 2 opens the name form directly, without a code.
        RegistrationActivity activity = registrationStep(2, phone);
        EditText name = activity.findViewById(R.id.firstName);
        // Typing and then clearing leaves the field empty after a change.
        name.setText("Olena");
        name.setText("");
        idle();

        activity.findViewById(R.id.btn).performClick();
        idle();
        assertTrue(shown(activity) instanceof RegistrationFragment);
        // The form stays shown and no user exists.
        assertFalse(server.isUserExists(phone).blockingGet());
    }

    @Test
    public void profileEditIsKept() {
        String phone = newPhone();
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Taras");
        // The user is created on the back end first and the preferences point at it, so the
        // profile screen has a user to load.
        assertTrue(server.createUser(user, "Kyiv").blockingGet());
        preferences.setUserNumber(phone);
        preferences.setUserCityName("Kyiv");

        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        idle();
        EditText name = activity.findViewById(R.id.firstName);
        // The form is filled from the stored user.
        assertEquals("Taras", name.getText().toString());
        name.setText("Taras Petrenko");
        activity.findViewById(R.id.btn).performClick();
        idle();

        // The edited name is saved on the back end.
        assertEquals("Taras Petrenko", server.getUser(phone).blockingGet().getFirstName());
    }

    @Test
    public void savedAddressIsAddedEditedAndDeleted() {
        ISaveAddressDataBase addresses = KodeinX.kodein.Instance(TypesKt.TT(ISaveAddressDataBase.class), null);
        SavedAddressActivity activity = Robolectric.buildActivity(SavedAddressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.addressRecyclerView);
        // Counted first because the store may already hold addresses; the new one is expected at
        // index before.
        int before = addresses.getSaveAddressList().blockingGet().size();

        // toolbar "+" opens the address dialog
        activity.onToolbarItemClick(6);
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addressDialog)).setText("Home");
        ((EditText) dialog.findViewById(R.id.streetDialog)).setText("Khreshchatyk St");
        ((EditText) dialog.findViewById(R.id.houseDialog)).setText("22");
        dialog.findViewById(R.id.saveAddress).performClick();
        idle();
        List<SaveAddressItem> saved = addresses.getSaveAddressList().blockingGet();
        // Both the stored list and the screen's adapter grow by one.
        assertEquals(before + 1, saved.size());
        assertEquals(before + 1, list.getAdapter().getItemCount());

        // the row's edit opens the dialog filled in
        list.measure(0, 0);
        // The list must be measured and laid out before findViewHolderForAdapterPosition returns a
        // holder for a row.
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(before);
        row.itemView.findViewById(R.id.address_edit).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // The edit dialog comes filled in with the saved house number.
        assertEquals("22", ((EditText) dialog.findViewById(R.id.houseDialog)).getText().toString());
        ((EditText) dialog.findViewById(R.id.houseDialog)).setText("24");
        dialog.findViewById(R.id.saveAddress).performClick();
        idle();
        // The edit replaces the same row, so index before now holds house "24".
        assertEquals("24", addresses.getSaveAddressList().blockingGet().get(before).getHome());

        // delete asks first
        list.layout(0, 0, 1080, 1920);
        // The row is looked up again after a fresh layout, since the edit changed the adapter's
        // data.
        list.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.address_delete).performClick();
        // The delete click opens a confirmation AlertDialog, and only its positive button removes
        // the address.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The count is back to where it started.
        assertEquals(before, addresses.getSaveAddressList().blockingGet().size());
    }

    @Test
    public void pushTopicsAreToggledFromSettings() {
        MainActivity main = settingsTab();
        // Opens the push settings holding the topic switches.
        main.findViewById(R.id.pushNotification).performClick();
        idle();
        SwitchCompat news = main.findViewById(R.id.news);
        // The news switch starts on.
        assertTrue(news.isChecked());
        // A snapshot of the queue, so only entries added by the switch are checked.
        String before = topicOperations();

        // the switch keeps the choice and leaves the city's news topic
        news.performClick();
        idle();
        // The choice is kept in preferences.
        assertFalse(preferences.getPushNotificationNews());
        // The newly queued part holds an entry of the form ",U!<city>_news" for the city in
        // preferences.
        assertTrue(topicOperations().substring(before.length()).contains(",U!" + preferences.getCity() + "_news"));
    }

    /** The topic (un)subscriptions the FCM SDK keeps queued for Google Play services, oldest first. */
    private static String topicOperations() {
        // Reads the queue as one string from the SDK's shared preferences file; an absent queue
        // reads as "".
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
    }

    @Test
    public void aboutUsShowsTheCityPointsAndPhones() {
        // the city's terminal and phone in the Firebase settings (stubs/server/firebase-db.json)
        MainActivity main = settingsTab();
        main.findViewById(R.id.aboutUs).performClick();
        // The click starts AboutUsActivity, and the test builds it from that same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        // The first rows of the address and phone lists come from the city's settings.
        assertEquals("1 Khreshchatyk St", firstText(about.findViewById(R.id.llAddresses)));
        assertEquals("+380440000000", firstText(about.findViewById(R.id.llPhones)));
    }

    private static String firstText(LinearLayout list) {
        // The first child of the layout is expected to be a TextView.
        return ((TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    public void onboardingOpensFromSettingsAndCloses() {
        // the settings row shows where the Firebase settings turn "how the app works" on
        DatabaseReference howItWorks = FirebaseDatabase.getInstance().getReference().child("settings/appSettings/isHowToWorkAppEnable");
        // Switches the setting on in the database before the main screen is built.
        howItWorks.setValue(true);
        try {
            MainActivity main = settingsTab();
            View row = main.findViewById(R.id.howWorkUp);
            // With the setting on, the row is visible.
            assertEquals(View.VISIBLE, row.getVisibility());
            row.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
            OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
            onBoarding.findViewById(R.id.btnOnBoardingClose).performClick();
            // The close button finishes the onboarding activity.
            assertTrue(onBoarding.isFinishing());
        } finally {
            // Removing the value in finally keeps the setting from reaching later tests, even when
            // an assertion fails.
            howItWorks.setValue(null);
        }
    }

    @Test
    public void logOutClearsTheUserData() {
        String phone = newPhone();
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Iryna");
        // The user is created on the back end, and the preferences are logged in as that user.
        assertTrue(server.createUser(user, "Kyiv").blockingGet());
        preferences.setUserNumber(phone);
        preferences.setUserCityName("Kyiv");
        Product product = new Product();
        product.setId("p1");
        product.setName("Salmon roll");
        WishListDataBase wishList = KodeinX.kodein.Instance(TypesKt.TT(WishListDataBase.class), null);
        BasketUseCase basket = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
        // One product goes into both the wish list and the basket, so the log out has something to
        // clear.
        wishList.addProduct(product);
        basket.addProduct(product, true);

        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        idle();
        // the toolbar's "Sign out", then yes
        activity.findViewById(R.id.v6).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The stored number is reset to an empty string.
        assertEquals("", preferences.getUserNumber());
        // The queue holds an entry of the form ",U!<phone>" for the user's own phone topic.
        assertTrue(topicOperations().contains(",U!" + phone));
        assertTrue(wishList.getProductList().isEmpty());
        assertTrue(basket.getProductList().isEmpty());
        // The log out ends by starting LogInActivity.
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
