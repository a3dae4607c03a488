package com.galmevio.shifu.epayments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.cloudipsp.android.Cloudipsp;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Fondy;

import io.github.welvotec.fondy.PayFondyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A card payment from the checkout (OrderingActivity) in a delivery zone that uses Fondy: the payer
 * fills in the card form of the screen the checkout starts and taps "Pay"; declined unless the test
 * has set the payment to paid. The checkout then shows the payment error, or sends the order.
 */
@RunWith(RobolectricTestRunner.class)
public class FondyPaymentTest {

    @After
    public void tearDown() {
        // The paid flag outlives the test, and the next test expects unpaid.
        Cloudipsp.setPaid(false);
    }

    @Test
    public void unpaidPaymentFails() throws Exception {
        pay(false);
    }

    @Test
    public void paidPaymentSucceeds() throws Exception {
        // Set before the checkout starts, so the payment made from the form succeeds.
        Cloudipsp.setPaid(true);
        pay(true);
    }

    private static void pay(boolean paid) throws Exception {
        CardPaymentSystem system = new CardPaymentSystem();
        system.setFondy(new Fondy());
        system.getFondy().setMerchant("1396424");
        CardCheckout checkout = new CardCheckout(system);
        Activity activity = checkout.startProvider(PayFondyActivity.class);
        // Every field of the card form is filled before Pay.
        type(activity, R.id.ed_card_number, "4111 1111 1111 1111");
        type(activity, R.id.ed_validity, "12/30");
        type(activity, R.id.ed_cvv, "123");
        type(activity, R.id.ed_email, "taras@example.com");
        type(activity, R.id.ed_description, "Philadelphia roll x2");
        activity.findViewById(R.id.btn_pay).performClick();
        // Lets the payment's result reach the activity before it is handed back.
        shadowOf(Looper.getMainLooper()).idle();

        checkout.finish(activity, paid);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
