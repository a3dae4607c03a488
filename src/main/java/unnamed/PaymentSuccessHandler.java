/*
 * Converts a pair of amounts from an RxJava Single into a card transaction and passes it to a
 * PaymentListener. The payee and the card number come from a pending payment, and the ErrorHandler
 * is handed to the base observer.
 */
package unnamed;

import androidx.core.util.Pair;

import com.velvetec.ecomsdk.data.Bill;

public class PaymentSuccessHandler extends CallbackSingleObserver<Pair<Double, Double>> {

    public final CardPaymentPresenter2 paymentPresenter;
    public final PaymentListener callback2;
    public final PendingPayment pendingPayment;

    public PaymentSuccessHandler(CardPaymentPresenter2 paymentPresenter, ErrorHandler errorListener,
                          PaymentListener callback2, PendingPayment pendingPayment) {
        super(errorListener);
        this.paymentPresenter = paymentPresenter;
        this.callback2 = callback2;
        this.pendingPayment = pendingPayment;
    }


    @Override
    public void onSuccess(Pair<Double, Double> resultPair) {
        // Both values must be present; a pair with either side null is reported as an unknown
        // error, and no Bill is built.
        if (resultPair.first != null && resultPair.second != null) {
            // The card carries only the number; first and second go into Bill in that order.
            CardPaymentTransaction transaction =
                    new CardPaymentTransaction.CardPaymentTransactionBuilder(pendingPayment.payeeId,
                            new VelvetecCard(pendingPayment.cardNumber),
                            new Bill(resultPair.first, resultPair.second))
                            .buildCardTransaction();

            callback2.onResult(transaction);

        } else {
            PaymentException error = paymentPresenter.errorFactory.createUnknownError();
            callback2.onError(error);
        }
    }


}
