/*
 * Validates card data and, when it passes, starts the card payment call through the inherited
 * subscribeSingle, which delivers the outcome to a BillRequestCallback. Every validation failure
 * is turned into a failed Single, so the caller learns of it on the same path as a failed payment
 * call.
 */
package unnamed;

import com.velvetec.ecomsdk.data.CardPaymentParams;

import io.reactivex.Single;

public class CardPaymentPresenter2 extends GooglePayPresenterBase<CardPaymentTransaction, CardTransactionCallback> implements CardPaymentContract {

    public CardPaymentPresenter2(JobExecutor executor, SchedulerProvider schedulers,
                                 ErrorFactory errorFactory, CardPaymentService cardPaymentService
    ) {
        super(executor, schedulers, errorFactory, cardPaymentService);
    }

    @Override
    public void pay(final CardPaymentTransaction transaction,
                    final CardPaymentParams paymentParams,
                    final String expirationDate,
                    final String cvv,
                    final CardTransactionCallback callback2) {

        // The card number comes from the transaction's card and the expiry and CVV from the
        // caller, so transaction.card must be non-null.
        final VelvetecCard cardData = new VelvetecCard(transaction.card.cardNumber, expirationDate, cvv);
        // A non-null result is not thrown; it becomes a failed Single below.
        final PaymentException cardError = requestFactory.validateCard(transaction, cardData);
        final Single auth3DSecureSingle;
        if (cardError != null) {
            auth3DSecureSingle = Single.error(cardError);
        } else {
            final String cardExpirationDate = cardData.expirationDate;
            final PaymentException dateError;
            // Second check on the expiry alone: a blank value gives error 2004, a value
            // ExpirationDateValidator rejects gives 2005, and otherwise the payment Single is
            // built.
            if (Utils.isBlank(cardExpirationDate)) {
                dateError = requestFactory.errorFactory.createError(2004, "Expiration date cannot be empty.");
            } else if (!ExpirationDateValidator.isValid(cardExpirationDate)) {
                dateError = requestFactory.errorFactory.createError(2005, "Expiration date is invalid.");
            } else {
                dateError = null;
            }
            auth3DSecureSingle = dateError != null ? Single.error(dateError)
                    : requestFactory.gpayService.pay(transaction, cardData, paymentParams);
        }

        // BillRequestCallback receives this presenter, callback2 in two parameter positions, the
        // transaction, the assembled card and the params.
        subscribeSingle(auth3DSecureSingle,
                new BillRequestCallback(this, callback2, transaction, callback2, cardData, paymentParams));
    }

    @Override
    public void checkStatus(CardPaymentTransaction transaction, String systemConfigName, ResultListener<CardPaymentTransaction> callback) {
        // Delegates unchanged to the base implementation.
        super.checkStatus(transaction, systemConfigName, callback);
    }
}
