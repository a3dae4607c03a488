/*
 * Handles the reply to an amount calculation for a token payment. A pair with both amounts present
 * becomes a new token transaction with a bill, which is reported to the listener. Errors go
 * through the base class to the error handler.
 */
package unnamed;

import androidx.core.util.Pair;

import com.velvetec.ecomsdk.data.Bill;

public class TokenPaymentCallback extends CallbackSingleObserver<Pair<Double, Double>> {

    public final TokenPaymentPresenter2 presenter;
    public final PaymentListener listener;
    public final TokenAmountRequest request;

    public TokenPaymentCallback(TokenPaymentPresenter2 presenter,
                                ErrorHandler errorHandler,
                                PaymentListener listener,
                                TokenAmountRequest request) {
        super(errorHandler);

        this.presenter = presenter;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onSuccess(Pair<Double, Double> result) {

        // If either amount is missing, the reply counts as a failure and an unknown error is
        // reported instead of building a bill.
        if (result.first == null || result.second == null) {
            listener.onError(presenter.errorFactory.createUnknownError());
        } else {
            // The new card carries only the requested card number. The pair's first and second
            // values become the Bill's first and second constructor arguments, in that order.
            listener.onResult(new TokenPaymentTransaction.TokenPaymentTransactionBuilder(request.transaction.payeeId, new VelvetecCard(request.cardNumber), new Bill(result.first, result.second)).build());
        }
    }
}
