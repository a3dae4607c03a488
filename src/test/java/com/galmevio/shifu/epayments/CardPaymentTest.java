package com.galmevio.shifu.epayments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CardPaymentSystem;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.UniPay;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WayForPay;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.epayments.base.IEpayment;
import com.galmevio.shifu.view.utils.constants.PaymentTypes;
import com.google.android.gms.wallet.Wallet;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.clever.CleverServer;
import stubs.liqpay.LiqPayServer;
import stubs.millikart.MilliKartServer;
import stubs.unipay.UniPayServer;
import stubs.vivawallet.VivaWalletServer;
import stubs.wayforpay.WayForPayServer;

/**
 * A card payment in a delivery zone of each provider, as OrderingActivity starts it
 * (zone.typeOfPayment.epayment.createPaymentIntent) and as the presenter reads its result
 * (getStatusFromResultData, getSuccessStatuses): the provider's pay activity runs against the
 * provider's stand-in, the test playing the WebView (it loads the pages and taps "Pay") and the
 * clock of the status polls. A declined payment must not come back as a success (the payer taps
 * Cancel if the activity is still waiting after 20 s of polls); a paid one must.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CardPaymentTest {

    private static final Pattern FORM = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"");

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}, paid: {1}")
    public static List<Object[]> cases() {
        List<Object[]> cases = new ArrayList<>();
        for (PaymentTypes type : Arrays.asList(PaymentTypes.CLEVER, PaymentTypes.LIQPAY, PaymentTypes.VIVAWALLET,
                PaymentTypes.UNIPAY, PaymentTypes.MILLI_KART, PaymentTypes.WAYFORPAY)) {
            cases.add(new Object[]{type, false});
            cases.add(new Object[]{type, true});
        }
        return cases;
    }

    private final PaymentTypes type;
    private final boolean paid;
    private final TestScheduler clock = new TestScheduler();

    public CardPaymentTest(PaymentTypes type, boolean paid) {
        this.type = type;
        this.paid = paid;
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        KodeinX.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        Wallet.setPayer(null, null, null, null, null);
    }

    @Test
    public void payment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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
                MilliKartServer.setPaid(paid);
                context = inManat(context);
                break;
            default:
                system.setWayForPay(new WayForPay());
                system.getWayForPay().setMerchantLogin("shifu_app");
                system.getWayForPay().setMerchantSecretKey("secret-key");
                system.getWayForPay().setMerchantDomain("shifu.example");
                Wallet.setPayer("Taras Shevchuk", "taras@example.com", "+380501112233", "VISA", "1111");
                WayForPayServer.setPaid(paid);
        }
        DeliveryZone zone = new DeliveryZone();
        zone.setCardPaymentSystem(system);
        assertEquals(type, zone.getTypeOfPayment());
        IEpayment epayment = zone.getTypeOfPayment().getEpayment();
        Product roll = new Product();
        roll.setName("Philadelphia roll");
        roll.setPrice(189.0);
        roll.setAmount(2);
        Intent intent = epayment.createPaymentIntent(context, new IEpayment.Data(378.0, String.valueOf(System.nanoTime()),
                "+380501112233", "Order from the app", null, false, system, Collections.singletonList(roll)));

        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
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

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String status = epayment.getStatusFromResultData(shadowOf(activity).getResultIntent());
        assertEquals(status, paid, epayment.getSuccessStatuses().contains(status));
    }

    /** The context of a flavor whose currency is the manat, the only one MilliKart takes. */
    private static Context inManat(Context context) {
        Resources base = context.getResources();
        Resources manat = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.currency_code ? "AZN" : super.getString(id);
            }
        };
        return new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return manat;
            }
        };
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
