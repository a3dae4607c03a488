package com.galmevio.shifu.epayments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.activity.impl.OrderAcceptedActivity;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.galmevio.shifu.view.activity.impl.OrderingActivityTest;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.github.salomonbrys.kodein.TypesKt;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The checkout up to a card payment, set up by OrderingActivityTest.kyivCheckout (a roll in the
 * basket, a user in Kyiv, delivery against the iiko stand-in), in a city whose delivery zone pays
 * by card through the given provider: confirm, pay by card, and the provider's screen is started for a
 * result, which is then handed back to OrderingActivity (or the checkout refuses the payment itself).
 */
public final class CardCheckout {

    /**
     * The phone whose orders on the server are counted before and after the checkout.
     */
    private static final String PHONE = "380501112233";

    private final IDataRepository server;
    private final int ordersBefore;
    public final OrderingActivity activity;
    public final ShadowActivity.IntentForResult request;

    public CardCheckout(CardPaymentSystem system) throws Exception {
        OrderingActivityTest.startStandIns();
        // Trampoline schedulers before kyivCheckout, so the set-up and the checkout screen run to
        // the end on this thread.
        checkoutSchedulers();
        City city = OrderingActivityTest.kyivCheckout(1);
        city.setCard(true);
        city.setCardPaymentSystem(system); // the city's delivery zone, as the presenter makes it
        Constants constants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
        constants.getSettings().getAppSettings().getPaymentTypesIds().setCardPaymentId("6f1f6f00-5f1a-4c39-9d1e-000000000402");
        server = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
        // Counted before the checkout starts. finish and refused compare against it to tell
        // whether an order was sent.
        ordersBefore = server.getMyOrders(PHONE).blockingGet().size();

        activity = Robolectric.buildActivity(OrderingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.street)).setText("Khreshchatyk St");
        ((EditText) activity.findViewById(R.id.houseNumber)).setText("22");
        activity.findViewById(R.id.confirmationBtn).performClick();
        idle();
        positive(); // "Order for ...?"
        // The card option of the payment dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.fragmentCard).performClick();
        idle();
        // the card discount notice (when the city gives none for cards), then the card payment notice
        ShadowActivity.IntentForResult started = null;
        // At most two notices. The loop stops as soon as a screen has been started for a result.
        for (int i = 0; started == null && i < 2; i++) {
            positive();
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        // Null when no screen started, as for a provider the checkout refuses. startProvider then
        // fails, and refused() is the check to use.
        request = started;
        // the provider's screen runs on the app's own schedulers
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.reset();
    }

    /** Runs the screen the checkout started, which must be the provider's. */
    public <T extends Activity> T startProvider(Class<T> provider) {
        assertNotNull(request);
        // finish hands the result back under this same request code.
        assertEquals(OrderingActivity.REQUEST_EPAYMENT, request.requestCode);
        assertEquals(provider.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(provider, request.intent).setup().get();
    }

    /**
     * Hands the provider's result back to OrderingActivity; then unpaid: the app's payment error
     * shows and no order is sent; paid: the order reaches the iiko stand-in and is accepted.
     */
    public void finish(Activity provider, boolean paid) {
        // The constructor gave the schedulers back to the app, but the checkout's reaction to the
        // result must run on this thread again.
        checkoutSchedulers();
        // Robolectric keeps one list of started activities for all screens: drop the starts so far
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // The provider activity's own result code and data, as Android would deliver them.
        shadowOf(activity).receiveResult(request.intent, shadowOf(provider).getResultCode(), shadowOf(provider).getResultIntent());
        idle();
        if (paid) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderAcceptedActivity.class.getName(), next.getComponent().getClassName());
            // Exactly one new order for the phone.
            assertEquals(ordersBefore + 1, server.getMyOrders(PHONE).blockingGet().size());
        } else {
            refused();
        }
        // Back to the app's schedulers for whatever runs next.
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxAndroidPlugins.reset();
    }

    /** The app's payment error shows, and no order is sent. */
    public void refused() {
        checkoutSchedulers();
        assertEquals(activity.getString(R.string.payment_status_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No next screen, in particular no OrderAcceptedActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(ordersBefore, server.getMyOrders(PHONE).blockingGet().size());
    }

    private static void checkoutSchedulers() {
        // Trampoline runs each task at once on the calling thread, so results are in before the
        // asserts.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    private static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        idle();
    }

    private static void idle() {
        // Runs what is queued on the main looper, so dialogs and results appear before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
