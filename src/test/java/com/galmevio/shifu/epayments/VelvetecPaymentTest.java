/*
 * Drives the Velvetec SDK's card screen, which the checkout starts through CardCheckout, against
 * the stub gateway whose paid flag decides the outcome. pay enters a card, taps pay, waits for the
 * COMMISSION fragment and taps its pay button, then waits for the screen's result, which
 * CardCheckout.finish hands back to the checkout. The malformed-card test stops after entering the
 * card and checks only that the pay button is disabled.
 */
package com.galmevio.shifu.epayments;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Velvetec;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;
import com.velvetec.ecomsdk.ui.widget.CardNumberInputWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.velvetec.VelvetecServer;

/**
 * A card payment from the checkout (OrderingActivity) in a zone that uses Velvetec: the SDK's card
 * screen the checkout starts sends the card to the gateway's stand-in, then the commission screen
 * pays. Unpaid comes back to the checkout as a failed payment (its error shows), paid sends the
 * order; a malformed card number is refused by the card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VelvetecPaymentTest {

    /**
     * Set by start and read by the tests, so start must run before finish.
     */
    private CardCheckout checkout;

    @After
    public void tearDown() {
        // Clears the server's paid flag so the next test starts unpaid.
        VelvetecServer.setPaid(false);
    }

    @Test
    public void unpaidFails() throws Exception {
        Activity activity = pay(false);
        checkout.finish(activity, false);
    }

    @Test
    public void paidCompletes() throws Exception {
        Activity activity = pay(true);
        checkout.finish(activity, true);
    }

    @Test
    public void malformedCardRefused() throws Exception {
        Activity activity = start(false);
        // Differs from the accepted number only in its last digit.
        enterCard(activity, "4111111111111112");
        assertFalse(activity.findViewById(R.id.btn_pay).isEnabled());
    }

    private Activity pay(boolean paid) throws Exception {
        Activity activity = start(paid);
        enterCard(activity, "4111111111111111");
        activity.findViewById(R.id.btn_pay).performClick();
        FragmentActivity host = (FragmentActivity) activity;
        // The commission fragment shows up asynchronously, so the test polls for it; the screen's
        // result intent is awaited the same way.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("COMMISSION") != null);
        host.getSupportFragmentManager().findFragmentByTag("COMMISSION").getView().findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(activity).getResultIntent() != null);
        return activity;
    }

    private Activity start(boolean paid) throws Exception {
        // The paid flag is set before the checkout starts, so it is in place before the card
        // reaches the gateway.
        VelvetecServer.setPaid(paid);
        CardPaymentSystem system = new CardPaymentSystem();
        system.setVelvetec(new Velvetec());
        system.getVelvetec().setPayeeId("102030");
        checkout = new CardCheckout(system);
        Activity activity = checkout.startProvider(CardPaymentActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fills in number, expiry and CVV, then idles the main looper so the screen reacts to the
     * input, such as enabling or disabling its pay button.
     */
    private static void enterCard(Activity activity, String number) {
        ((CardNumberInputWidget) activity.findViewById(R.id.iw_card_detail_card_number)).setText(number);
        ((InputWidget) activity.findViewById(R.id.iw_card_detail_expire_date)).setText("12/30");
        ((InputWidget) activity.findViewById(R.id.iw_card_detail_cvv)).setText("123");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Sleeps 25 ms and drains the main looper until done holds, giving up silently after 20 s
        // of real time.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
