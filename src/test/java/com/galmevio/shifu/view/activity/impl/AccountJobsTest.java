package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase;
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.repository.impl.BackEndFlavorsKt;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.fragment.impl.EnterConfirmationCodeFragment;
import com.galmevio.shifu.view.fragment.impl.RegistrationFragment;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.auth.PhoneAuthProvider;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The account screens as a user goes through them, on the FIREBASE back end (users in the Firebase
 * database stand-in) with one city, Kyiv: registration by phone with the code the Firebase phone
 * sign-in stand-in issued, the profile edit, and the saved addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private IDataRepository server;
    private IPreferencesManager preferences;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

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
        constants.setCitiesAvailable(new ArrayList<>(Collections.singletonList(new CitiesAvailable("Kyiv", true, "1"))));
        server = BackEndFlavorsKt.joinBackEnd(constants);
        preferences = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String newPhone() {
        return "38067" + (1000000 + System.nanoTime() % 9000000);
    }

    private static Fragment shown(RegistrationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerRegistration());
    }

    private static void enterCode(RegistrationActivity activity, String code) {
        ((CodeInputView) activity.findViewById(R.id.enterCode)).setCode(code);
        idle();
        activity.findViewById(R.id.sendCode).performClick();
        idle();
    }

    @Test
    public void newUserRegistersByPhoneWithTheIssuedCode() throws Exception {
        String phone = newPhone();
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // the phone step hands the number on to the code step (fragment 37)
        Bundle args = new Bundle();
        args.putString("phone", phone);
        BaseActivity.Companion.showFragment(activity, FragmentFactory.Companion.getInstance().createFragment(37),
                activity.getContainerRegistration(), args, true);
        idle();
        Field id = EnterConfirmationCodeFragment.class.getDeclaredField("mVerificationId");
        id.setAccessible(true);
        String issued = PhoneAuthProvider.issuedCode((String) id.get(shown(activity)));

        enterCode(activity, issued.equals("000000") ? "111111" : "000000");
        assertTrue(shown(activity) instanceof EnterConfirmationCodeFragment);

        enterCode(activity, issued);
        assertTrue(shown(activity) instanceof RegistrationFragment);

        // without a name the save button stays locked
        activity.findViewById(R.id.btn).performClick();
        idle();
        assertFalse(server.isUserExists(phone).blockingGet());

        ((EditText) activity.findViewById(R.id.firstName)).setText("Olena");
        idle();
        activity.findViewById(R.id.btn).performClick();
        idle();
        assertEquals("Olena", server.getUser(phone).blockingGet().getFirstName());
    }

    @Test
    public void profileEditIsKept() {
        String phone = newPhone();
        User user = new User();
        user.setmPhone(phone);
        user.setFirstName("Taras");
        assertTrue(server.createUser(user, "Kyiv").blockingGet());
        preferences.setUserNumber(phone);
        preferences.setUserCityName("Kyiv");

        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        idle();
        EditText name = activity.findViewById(R.id.firstName);
        assertEquals("Taras", name.getText().toString());
        name.setText("Taras Petrenko");
        activity.findViewById(R.id.btn).performClick();
        idle();

        assertEquals("Taras Petrenko", server.getUser(phone).blockingGet().getFirstName());
    }

    @Test
    public void savedAddressIsAddedEditedAndDeleted() {
        ISaveAddressDataBase addresses = KodeinX.kodein.Instance(TypesKt.TT(ISaveAddressDataBase.class), null);
        SavedAddressActivity activity = Robolectric.buildActivity(SavedAddressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.addressRecyclerView);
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
        assertEquals(before + 1, saved.size());
        assertEquals(before + 1, list.getAdapter().getItemCount());

        // the row's edit opens the dialog filled in
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(before);
        row.itemView.findViewById(R.id.address_edit).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("22", ((EditText) dialog.findViewById(R.id.houseDialog)).getText().toString());
        ((EditText) dialog.findViewById(R.id.houseDialog)).setText("24");
        dialog.findViewById(R.id.saveAddress).performClick();
        idle();
        assertEquals("24", addresses.getSaveAddressList().blockingGet().get(before).getHome());

        // delete asks first
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.address_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before, addresses.getSaveAddressList().blockingGet().size());
    }
}
