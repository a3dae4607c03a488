package com.galmevio.shifu.epayments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.UniPay;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WayForPay;
import com.galmevio.shifu.epayments.clever.PayCleverActivity;
import com.galmevio.shifu.epayments.liqpay.PayLiqPayActivity;
import com.galmevio.shifu.epayments.unipay.PayUniPayActivity;
import com.galmevio.shifu.epayments.vivawallet.PayVivaWalletActivity;
import com.galmevio.shifu.epayments.wayforpay.googlepay.PayWayForPayGpActivity;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;
import com.google.android.gms.wallet.Wallet;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import stubs.clever.CleverServer;
import stubs.liqpay.LiqPayServer;
import stubs.unipay.UniPayServer;
import stubs.vivawallet.VivaWalletServer;
import stubs.wayforpay.WayForPayServer;

/**
 * A card payment from the checkout (OrderingActivity) in a delivery zone of each provider: the
 * provider's pay activity that the checkout starts runs against the provider's stand-in, the test
 * playing the WebView (it loads the pages and taps "Pay") and the clock of the status polls (the
 * payer taps Cancel if the activity is still waiting after 20 s of polls); its result goes back to
 * the checkout, which shows the payment error when declined and sends the order when paid. A
 * provider that doesn't take the app's currency (MilliKart) ends in the payment error at once.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CardPaymentTest {

    private static final Pattern FORM = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"");

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}, paid: {1}")
    public static List<Object[]> cases() {
        List<Object[]> cases = new ArrayList<>();
        for (Object[] type : Arrays.asList(new Object[]{PaymentTypes.CLEVER, PayCleverActivity.class},
                new Object[]{PaymentTypes.LIQPAY, PayLiqPayActivity.class}, new Object[]{PaymentTypes.VIVAWALLET, PayVivaWalletActivity.class},
                new Object[]{PaymentTypes.UNIPAY, PayUniPayActivity.class}, new Object[]{PaymentTypes.WAYFORPAY, PayWayForPayGpActivity.class})) {
            cases.add(new Object[]{type[0], false, type[1]});
            cases.add(new Object[]{type[0], true, type[1]});
        }
        // MilliKart takes only the manat, and this flavor's currency is the hryvnia: no screen starts
        cases.add(new Object[]{PaymentTypes.MILLI_KART, false, null});
        return cases;
    }

    private final PaymentTypes type;
    private final boolean paid;
    private final Class<? extends Activity> provider;
    private final TestScheduler clock = new TestScheduler();

    public CardPaymentTest(PaymentTypes type, boolean paid, Class<? extends Activity> provider) {
        this.type = type;
        this.paid = paid;
        this.provider = provider;
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        Wallet.setPayer(null, null, null, null, null);
        CleverServer.setPaid(false);
        LiqPayServer.setPaid(false);
        VivaWalletServer.setPaid(false);
        UniPayServer.setPaid(false);
        WayForPayServer.setPaid(false);
    }

    @Test
    public void payment() throws Exception {
        CardPaymentSystem system = new CardPaymentSystem();
        switch (type) {
            case CLEVER:
                system.setClever(new CardPaymentSystem.Clever("shifu-merchant", "merchant-pass"));
                CleverServer.setPaid(paid);
                break;
            case LIQPAY:
                system.setLiqPay(new CardPaymentSystem.LiqPay("private-key", "public-key"));
                LiqPayServer.setPaid(paid);
                break;
            case VIVAWALLET:
                system.setVivaWallet(new CardPaymentSystem.VivaWallet("merchant-id", "api-key", "1234"));
                VivaWalletServer.setPaid(paid);
                break;
            case UNIPAY:
                system.setUniPay(new UniPay());
                system.getUniPay().setMerchantId(5015);
                system.getUniPay().setSecretKey("secret-key");
                UniPayServer.setPaid(paid);
                break;
            case MILLI_KART:
                system.setMilliKart(new CardPaymentSystem.MilliKart("shifu", "secret-key"));
                break;
            default:
                system.setWayForPay(new WayForPay());
                system.getWayForPay().setMerchantLogin("shifu_app");
                system.getWayForPay().setMerchantSecretKey("secret-key");
                system.getWayForPay().setMerchantDomain("shifu.example");
                Wallet.setPayer("Taras Shevchuk", "taras@example.com", "+380501112233", "VISA", "1111");
                WayForPayServer.setPaid(paid);
        }
        CardCheckout checkout = new CardCheckout(system);
        if (provider == null) {
            checkout.refused();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        Activity activity = checkout.startProvider(provider);
        // Once the payer has paid on the page, every 25 ms of the test is 500 ms of polling.
        String loaded = null;
        int ticks = 0;
        for (long end = System.currentTimeMillis() + 30_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = activity.findViewById(R.id.web_view);
            String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(loaded)) {
                loaded = url;
                browse(webView, url);
            } else if (loaded != null && ++ticks == 40) {
                activity.findViewById(R.id.btn_cancel).performClick();
            } else if (loaded != null) {
                clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            }
        }
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncing, for the next test
        if (type == PaymentTypes.LIQPAY && !paid) { // a decline ends the polls, the payer needn't cancel
            assertEquals("failure", shadowOf(activity).getResultIntent().getStringExtra(PayLiqPayActivity.EXTRA_PAYMENT_STATUS));
        }

        checkout.finish(activity, paid);
    }

    /** As the WebView would: shows the page at url, then the payer taps the page's "Pay". */
    private static void browse(WebView webView, String url) throws Exception {
        String page = open(webView, url, null);
        Matcher form = FORM.matcher(page);
        if (form.find()) {
            open(webView, form.group(1), "");
        }
    }

    /** Loads url (a POST of body, if any) and the pages it redirects to, telling the WebViewClient. */
    private static String open(WebView webView, String url, String body) throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        while (true) {
            client.onPageStarted(webView, url, null);
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            String location = connection.getHeaderField("Location");
            if (location == null) {
                assertEquals(url, 200, connection.getResponseCode());
                try (InputStream in = connection.getInputStream()) {
                    String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    client.onPageFinished(webView, url);
                    return page;
                }
            }
            url = location;
            body = null;
        }
    }
}
