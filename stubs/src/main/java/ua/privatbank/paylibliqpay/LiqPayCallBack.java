// Stands in for ua.privatbank.paylibliqpay.LiqPayCallBack (the LiqPay Android SDK, which no
// registry serves): the outcome of LiqPay.checkout.
package ua.privatbank.paylibliqpay;

public interface LiqPayCallBack {

    /** response: LiqPay's JSON answer (its "status" tells whether the payment went through). */
    void onResponseSuccess(String response);

    void onResponceError(ErrorCode errorCode);
}
