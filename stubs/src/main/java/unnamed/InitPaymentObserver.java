// Stand-in for the Velvetec eCom SDK class InitPaymentObserver: turns the priced amount into a card transaction.
package unnamed;

public class InitPaymentObserver extends PaymentSuccessHandler {
    public InitPaymentObserver(CardPaymentService service, ErrorHandler errorHandler, PaymentListener listener,
                               PaymentRequest request) {
        super(service.presenter(), errorHandler, listener, request);
    }
}
