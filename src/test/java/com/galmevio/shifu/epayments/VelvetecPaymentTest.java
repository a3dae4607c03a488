package com.galmevio.shifu.epayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Velvetec;
import com.galmevio.shifu.epayments.base.IEpayment;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.ui.widget.CardNumberInputWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.velvetec.VelvetecServer;

/**
 * A card payment in a zone that uses Velvetec, as OrderingActivity starts it: the SDK's card screen
 * sends the card to the gateway's stand-in, then the commission screen pays. Unpaid comes back as a
 * failed payment, paid as a success status; a malformed card number is refused by the card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VelvetecPaymentTest {

    private IEpayment epayment;

    @Test
    public void unpaidFails() throws Exception {
        Activity activity = pay(false);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(result.hasExtra("ERROR_CODE"));
    }

    @Test
    public void paidCompletes() throws Exception {
        Activity activity = pay(true);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String status = epayment.getStatusFromResultData(shadowOf(activity).getResultIntent());
        assertTrue(status, epayment.getSuccessStatuses().contains(status));
    }

    @Test
    public void malformedCardRefused() throws Exception {
        Activity activity = start(true);
        enterCard(activity, "4111111111111112");
        assertFalse(activity.findViewById(R.id.btn_pay).isEnabled());
    }

    private Activity pay(boolean paid) throws Exception {
        Activity activity = start(paid);
        enterCard(activity, "4111111111111111");
        activity.findViewById(R.id.btn_pay).performClick();
        FragmentActivity host = (FragmentActivity) activity;
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("COMMISSION") != null);
        host.getSupportFragmentManager().findFragmentByTag("COMMISSION").getView().findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(activity).getResultIntent() != null);
        return activity;
    }

    private Activity start(boolean paid) throws Exception {
        VelvetecServer.setPaid(paid);
        CardPaymentSystem system = new CardPaymentSystem();
        system.setVelvetec(new Velvetec());
        system.getVelvetec().setPayeeId("102030");
        DeliveryZone zone = new DeliveryZone();
        zone.setCardPaymentSystem(system);
        assertEquals(PaymentTypes.VELVETEC, zone.getTypeOfPayment());
        epayment = zone.getTypeOfPayment().getEpayment();
        Intent intent = epayment.createPaymentIntent(RuntimeEnvironment.getApplication(), new IEpayment.Data(378.0,
                String.valueOf(System.nanoTime()), "+380501112233", "Order from the app", null, false, system, Collections.emptyList()));
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void enterCard(Activity activity, String number) {
        ((CardNumberInputWidget) activity.findViewById(R.id.iw_card_detail_card_number)).setText(number);
        ((InputWidget) activity.findViewById(R.id.iw_card_detail_expire_date)).setText("12/30");
        ((InputWidget) activity.findViewById(R.id.iw_card_detail_cvv)).setText("123");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
