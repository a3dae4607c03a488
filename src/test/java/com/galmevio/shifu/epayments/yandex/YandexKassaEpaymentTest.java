/*
 * Pays by card through the Yandex.Kassa screen the checkout starts, once declined and once paid,
 * with the stub server's paid flag deciding the result. The pay screen starts two screens for
 * result in turn: the SDK's tokenize screen, then a 3-D Secure web screen. The test builds each
 * one from its intent, drives it and hands its result back through reply. Status polls run on a
 * TestScheduler that the test advances by hand.
 */
package com.galmevio.shifu.epayments.yandex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Yandex;
import com.galmevio.shifu.epayments.CardCheckout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.yandex.YandexKassaServer;

/**
 * A card payment from the checkout (OrderingActivity) in a delivery zone that uses Yandex.Kassa:
 * on the screen the checkout starts, the payer enters a card on the SDK's tokenize screen and
 * passes 3-D Secure (the test plays the WebView and the clock of the status polls). Unpaid comes
 * back to the checkout as a failure (its error shows), paid sends the order.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class YandexKassaEpaymentTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "paid: {0}")
    public static List<Object[]> cases() {
        return Arrays.asList(new Object[]{false}, new Object[]{true});
    }

    private final boolean paid;
    /**
     * Virtual clock for the status polls: it moves only when the test advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    public YandexKassaEpaymentTest(boolean paid) {
        this.paid = paid;
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Drops the TestScheduler hook so later tests get real schedulers, and clears the paid
        // flag.
        RxJavaPlugins.reset();
        YandexKassaServer.setPaid(false);
    }

    @Test
    public void payment() throws Exception {
        YandexKassaServer.setPaid(paid);
        Yandex yandex = new Yandex();
        yandex.setMobileSdkKey("live_sdk_key");
        yandex.setShopId("54401");
        yandex.setSecretKey("secret-key");
        CardPaymentSystem system = new CardPaymentSystem();
        system.setYandex(yandex);
        CardCheckout checkout = new CardCheckout(system);
        Activity pay = checkout.startProvider(PayYandexKassaActivity.class);

        // The first screen the pay screen starts for result is the tokenize screen.
        ShadowActivity.IntentForResult request = next(pay);
        Activity tokenize = start(request);
        ((EditText) tokenize.findViewById(R.id.ym_input)).setText("4111111111111111");
        ((ViewGroup) tokenize.findViewById(R.id.ym_buttons)).getChildAt(0).performClick();
        reply(pay, request, tokenize);

        request = next(pay);
        Activity secure = start(request);
        WebView webView = secure.findViewById(R.id.ym_web_view);
        // Reads the page the WebView last loaded. With redirects off, the POST's Location header
        // is the page the payer would be sent to, and it is reported to the WebViewClient as a
        // page start.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        connection.setRequestMethod("POST"); // the payer taps "Pay" on the page
        connection.setInstanceFollowRedirects(false);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, connection.getHeaderField("Location"), null);
        reply(pay, request, secure);

        // At most 20 polls: each moves the clock 1 s and gives 200 ms of real time, so 20 s of
        // virtual polling takes about 4 s.
        for (int polls = 0; !pay.isFinishing() && polls < 20; polls++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle(200);
        }
        checkout.finish(pay, paid);
    }

    private static ShadowActivity.IntentForResult next(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult request = null;
        // Tries up to 200 times, 50 ms apart (about 10 s), before asserting that a screen was
        // started.
        for (int i = 0; request == null && i < 200; i++) {
            idle(50);
            request = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull(request);
        return request;
    }

    private static Activity start(ShadowActivity.IntentForResult request) throws ClassNotFoundException {
        // Builds whichever activity class the intent names, so the test need not name the SDK's
        // screen classes.
        return Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class),
                request.intent).setup().get();
    }

    /** Waits for the started screen to finish and hands its result to the screen that started it. */
    private static void reply(Activity activity, ShadowActivity.IntentForResult request, Activity started) throws InterruptedException {
        // Waits up to 200 × 50 ms for the screen to finish, but hands over its result code and
        // intent even if it hasn't.
        for (int i = 0; !started.isFinishing() && i < 200; i++) {
            idle(50);
        }
        shadowOf(activity).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private static void idle(long millis) throws InterruptedException {
        // Sleeps in real time first, so work on background threads can post to the main looper
        // before it is drained.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
