/*
 * Presenter for token payments. payWithToken sets the params' token on a rebuilt transaction, runs
 * the payment through the service, and on success hands the returned bill to processTransaction.
 * createTransaction asks the service to calculate amounts and turns them into a transaction
 * through TokenPaymentCallback. In both flows, errors reach the supplied listener through
 * CallbackSingleObserver.
 */
package unnamed;

import com.velvetec.ecomsdk.data.TokenPaymentParams;

public class TokenPaymentPresenter2 extends GooglePayPresenterBase<TokenPaymentTransaction, ErrorListener>
        implements ShopBillResultListener {

    public TokenPaymentPresenter2(JobExecutor requestFactory,
                                  SchedulerProvider responseFactory,
                                  ErrorFactory errorFactory,
                                  CardPaymentService paymentManager) {
        super(requestFactory, responseFactory, errorFactory, paymentManager);
    }

    public void payWithToken(final TokenPaymentTransaction transaction,
                             final TokenPaymentParams params,
                             final ErrorListener listener) {

        final TokenPaymentTransaction.TokenPaymentTransactionBuilder builder = new TokenPaymentTransaction.TokenPaymentTransactionBuilder(transaction);
        // The rebuilt transaction carries the token from params, whatever token the given
        // transaction held.
        builder.token = params.getToken();
        final TokenPaymentTransaction tr = builder.build();
        CallbackSingleObserver<ShopBill> callback = new CallbackSingleObserver<ShopBill>(listener) {

            @Override
            public void onSuccess(ShopBill shopBill) {
                // Processing uses the rebuilt transaction with the token, but the card from the
                // original transaction.
                processTransaction(tr, listener, shopBill, transaction.card, params);
            }
        };
        subscribeSingle(requestFactory.payWithToken(tr, params), callback);
    }

    public void createTransaction(TokenAmountRequest request, PaymentListener<TokenPaymentTransaction> callback) {

        // The same listener serves both as error handler and as result listener.
        subscribeSingle(requestFactory.calculateAmount(request), new TokenPaymentCallback(this, callback, callback, request));
    }
}
