// Stand-in for the Velvetec eCom SDK class TokenPaymentPresenterImpl: token payments, and pricing an order for a token.
package unnamed;

import androidx.core.util.Pair;

public class TokenPaymentPresenterImpl extends TokenService {
    public final CardPaymentService api;

    public TokenPaymentPresenterImpl(CardPaymentService service) {
        super(service);
        this.api = service;
    }

    public void subscribe(io.reactivex.Single single, CallbackSingleObserver observer) {
        subscribeSingle(single, observer);
    }

    public static class OrderDetailsObserver extends CallbackSingleObserver<Pair<Double, Double>> {
        public final PaymentListener listener;
        public final OrderDetailsRequest request;
        public final TokenPaymentPresenterImpl presenter;

        public OrderDetailsObserver(TokenPaymentPresenterImpl presenter, ErrorHandler errorHandler,
                                    PaymentListener listener, OrderDetailsRequest request) {
            super(errorHandler);
            this.presenter = presenter;
            this.listener = listener;
            this.request = request;
        }

        @Override
        public void onSuccess(Pair<Double, Double> amount) {
            listener.onResult(new TokenPaymentTransaction.TokenPaymentTransactionBuilder(request.payeeId, new VelvetecCard(request.cardNumber),
                    new com.velvetec.ecomsdk.data.Bill(amount.first, amount.second)).build());
        }
    }
}
