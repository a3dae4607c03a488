// Stands in for ua.privatbank.paylibliqpay.ErrorCode (the LiqPay Android SDK, which no registry
// serves): why LiqPay.checkout got no answer.
package ua.privatbank.paylibliqpay;

public enum ErrorCode {
    /** LiqPay could not be reached or did not answer with a 200. */
    REQUEST_FAILED
}
