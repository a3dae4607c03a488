package com.velvetec.ecomsdk;

import android.text.TextUtils;

import com.velvetec.ecomsdk.data.Bill;
import com.velvetec.ecomsdk.data.style.AppStyle;

import java.util.Locale;

import unnamed.ApiFactory;
import unnamed.CardPaymentService;
import unnamed.CardPaymentServiceImpl;
import unnamed.ErrorFactory;
import unnamed.GooglePayContract;
import unnamed.GooglePayPresenter;
import unnamed.PaymentServiceLocator;
import unnamed.PreauthApi;
import unnamed.PreauthCardService;
import unnamed.PreauthRepository;
import unnamed.ReceiptRepository;
import unnamed.SaveCardPresenter;
import unnamed.SaveCardPresenter;
import unnamed.SaveCardService;
import unnamed.ServiceLocator;
import unnamed.TokenPaymentService;
import unnamed.TransferApi;

/**
 * Global SDK configuration held in static fields, plus factories that build a fresh service from
 * the shared locators on each call.
 */
public class VelvetecSDK {

    public static PaymentCallback paymentCallback;
    public static boolean fingerprintPayment;
    /**
     * Set once when the class loads from the device locale; setLanguage(String) can replace it
     * later.
     */
    public static String language = setLanguage();
    public static String uid;
    public static AppStyle appStyle;
    public static double billAmountWithoutCvvConfirmation;

    /**
     * Returns variables with App Style.
     *
     * @return AppStyle configuration
     */
    public static AppStyle getAppStyle() {
        return appStyle;
    }

    public static double getBillAmountWithoutCvvConfirmation() {
        return billAmountWithoutCvvConfirmation;
    }

    /**
     * Each call builds a new service instance, while its collaborators come from the shared
     * locators.
     */
    public static CardPaymentService getCardPaymentService() {
        return new CardPaymentServiceImpl(ServiceLocator.getApiClient(),
                ServiceLocator.getExecutor(), ServiceLocator.getErrorFactory(), PaymentServiceLocator.getPaymentStore());
    }

    /**
     * Generate GooglePayContract
     *
     * @return GooglePayContract
     */
    public static GooglePayContract getGPayService() {
        ErrorFactory errorFactory = ServiceLocator.getErrorFactory();
        return new GooglePayPresenter(
                ServiceLocator.getApiClient(),
                ServiceLocator.getExecutor(),
                errorFactory,
                PaymentServiceLocator.getPaymentStore());
    }

    public static String getLanguage() {
        return language;
    }

    public static PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }

    /**
     * Builds its own PreauthRepository and API client on each call instead of sharing one.
     */
    public static PreauthCardService getPreauthCardService() {
        return new SaveCardService(ServiceLocator.getApiClient(),
                ServiceLocator.getExecutor(),
                ServiceLocator.getErrorFactory(),
                new PreauthRepository(new ApiFactory<PreauthApi>().createService(PreauthApi.class)),
                ServiceLocator.getCardService(), ServiceLocator.getTokenService());
    }

    public static SaveCardPresenter getReceiptService() {
        return new SaveCardPresenter(
                ServiceLocator.getApiClient(),
                ServiceLocator.getExecutor(),
                new ReceiptRepository(new ApiFactory<TransferApi>().createService(TransferApi.class)));

    }

    public static TokenPaymentService getTokenPaymentService() {
        return PaymentServiceLocator.getTokenPaymentService();
    }

    public static String getUid() {
        return uid;
    }

    public static boolean isFingerprintPaymentEnable() {
        return fingerprintPayment;
    }

    /**
     * Set App Style.
     *
     * @param appStyle AppStyle configuration
     */
    public static void setAppStyle(AppStyle appStyle) {
        VelvetecSDK.appStyle = appStyle;
    }

    /**
     * <p>Way to use:</p>
     * <p>
     * <code>VelvetecSDK.setBillAmountWithoutCvvConfirmation(double billAmount)</code></p>
     *
     * @param billAmount acceptable value when bill can be payed without confirmation for CVC
     */
    public static void setBillAmountWithoutCvvConfirmation(double billAmount) {
        VelvetecSDK.billAmountWithoutCvvConfirmation = billAmount;
    }

    public static void setFingerprintPaymentEnable(boolean enable) {
        fingerprintPayment = enable;
    }

    /**
     * Despite its name, this method returns a value and stores nothing: the device language if it
     * is "uk", "ru" or "en", otherwise "uk".
     */
    public static String setLanguage() {
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("uk") || lang.equals("ru") || lang.equals("en")) {
            return lang;
        }
        return "uk";
    }

    /**
     * Set {@link PaymentCallback}
     *
     * @param callback VelvetecSDK callback
     */
    public static void setPaymentCallback(PaymentCallback callback) {
        paymentCallback = callback;
    }

    public static void setUid(String uid) {
        VelvetecSDK.uid = uid;
    }

    /**
     * Set current language ISO code.
     * <p>Default languages:</p>
     * <p>Ukrainian "uk", </p>
     * <p>Russian "ru", </p>
     * <p>English "en"</p>
     * <p>An empty code falls back to the default language.</p>
     *
     * @param lang ISO language code
     */
    public static void setLanguage(String lang) {
        // Only the empty string falls back to the default; a null or unsupported code is stored as
        // given.
        language = TextUtils.equals(lang, "") ? setLanguage() : lang;
    }


    /**
     * <p>Callback interface for payment result.</p>
     */
    public interface PaymentCallback{
        /**
         * Callback about errors while or after payment.
         * @param errorCode code of payment error
         * @param errorMessage message about error
         */
        void paymentError(int errorCode, String errorMessage);

        /**
         * Callback for success returned from payment.
         * @param bill paid bill
         * @param isFingerprintPayment was it payed with fingerprint
         */
        void paymentSuccess(Bill bill, boolean isFingerprintPayment);
    }
}
