package com.galmevio.shifu.epayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cloudipsp.android.Cloudipsp;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Fondy;
import com.galmevio.shifu.epayments.base.IEpayment;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;

import io.github.welvotec.fondy.PayFondyActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A card payment in a delivery zone that uses Fondy, started as OrderingActivity starts it
 * (zone.typeOfPayment.epayment.createPaymentIntent) and read as the presenter reads it: the payer
 * fills in the card form and taps "Pay"; declined unless the test has set the payment to paid.
 */
@RunWith(RobolectricTestRunner.class)
public class FondyPaymentTest {

    @After
    public void tearDown() {
        Cloudipsp.setPaid(false);
    }

    @Test
    public void unpaidPaymentFails() {
        assertFalse(pay());
    }

    @Test
    public void paidPaymentSucceeds() {
        Cloudipsp.setPaid(true);
        assertTrue(pay());
    }

    private static boolean pay() {
        CardPaymentSystem system = new CardPaymentSystem();
        system.setFondy(new Fondy());
        system.getFondy().setMerchant("1396424");
        DeliveryZone zone = new DeliveryZone();
        zone.setCardPaymentSystem(system);
        assertEquals(PaymentTypes.FONDY, zone.getTypeOfPayment());
        IEpayment epayment = zone.getTypeOfPayment().getEpayment();
        Intent intent = epayment.createPaymentIntent(RuntimeEnvironment.getApplication(), new IEpayment.Data(378.0,
                "order-42", "+380501112233", "Order from the app", null, false, system, Collections.emptyList()));

        assertEquals(PayFondyActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PayFondyActivity.class, intent).setup().get();
        type(activity, R.id.ed_card_number, "4111 1111 1111 1111");
        type(activity, R.id.ed_validity, "12/30");
        type(activity, R.id.ed_cvv, "123");
        type(activity, R.id.ed_email, "taras@example.com");
        type(activity, R.id.ed_description, "Philadelphia roll x2");
        activity.findViewById(R.id.btn_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String status = epayment.getStatusFromResultData(shadowOf(activity).getResultIntent());
        return epayment.getSuccessStatuses().contains(status);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
