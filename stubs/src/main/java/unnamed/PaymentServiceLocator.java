// Stand-in for the Velvetec eCom SDK class PaymentServiceLocator: the payment store built once from PaymentModule.
package unnamed;

public class PaymentServiceLocator {
    private static GooglePayService store;

    public static synchronized GooglePayService getPaymentStore() {
        if (store == null) {
            store = new GooglePayService(PaymentModule.createPaymentManager());
        }
        return store;
    }

    public static TokenPaymentService getTokenPaymentService() {
        return new TokenPaymentService(getPaymentStore());
    }
}
