// Stand-in for the Velvetec eCom SDK class of this name: the same constructors as BasePaymentParams, which holds them.
package unnamed;

public class PaymentParams extends BasePaymentParams {
    public PaymentParams(String payeeId, String billNumber, boolean preAuth, String billCurrency, String attribute1, String attribute2, String attribute3, String attribute4, String attribute5, double billAmount, String description) {
        super(payeeId, billNumber, preAuth, billCurrency, attribute1, attribute2, attribute3, attribute4, attribute5, billAmount, description);
    }

    public PaymentParams(String payeeId, String billNumber, boolean preAuth, String billCurrency, double billAmount, String description) {
        super(payeeId, billNumber, preAuth, billCurrency, billAmount, description);
    }

    public PaymentParams(BasePaymentParams params) {
        super(params);
    }
}
