/*
 * A Google Pay presenter that works in two steps on top of GooglePayPresenterBase. startGooglePay
 * checks the token, starts a payment and, on success, builds a GooglePayTransaction and passes it
 * to the listener's onConfirm. confirmGooglePay sends that transaction with its params to the
 * Google Pay API and hands the response to processTransaction. Both run their Single through
 * subscribeSingle with a BaseSingleObserver bound to the listener.
 */
package unnamed;

import androidx.core.util.Pair;

import com.velvetec.ecomsdk.data.Bill;
import com.velvetec.ecomsdk.data.GooglePaymentParams;

import io.reactivex.Single;

/**
 * Implementation of {@link GooglePayContract}.
 */
public class GooglePayPresenter
        extends GooglePayPresenterBase<GooglePayTransaction, GooglePayListener<GooglePayTransaction>>
        implements GooglePayContract {
    public final GooglePayService repository;

    public GooglePayPresenter(JobExecutor jobExecutor,
                              SchedulerProvider schedulerProvider,
                              ErrorFactory errorFactory,
                              GooglePayService googlePayService) {
        super(jobExecutor, schedulerProvider, errorFactory, googlePayService);
        this.repository = googlePayService;
    }

    public void startGooglePay(final GooglePayData params, final PaymentListener<GooglePayTransaction> listener) {
        // An empty token fails at once with code 2008, without calling the service. Otherwise
        // initPayment receives the payee id, a fixed literal in the card-number position, and the
        // currency and amount from params.
        subscribeSingle(UiUtils.isEmpty((CharSequence) params.getToken())
                        ? Single.error(errorFactory.createError(2008, "GooglePay token can not be empty."))
                        : repository.initPayment(new PaymentRequest(
                                params.getPayeeId(),
                                "444433",
                                params.currency,
                                params.amount)),
                new BaseSingleObserver(listener) {
                    @Override
                    public void onSuccess(Object result) {
                        // The result must be a Pair of Doubles. When both parts are present they
                        // become the two Bill values, and the token is added to the transaction.
                        // When either part is null, the listener gets the unknown error, code -1.
                        Pair rate = (Pair) result;
                        if (rate.first != null && rate.second != null) {
                            GooglePayTransaction.Builder builder = new GooglePayTransaction.Builder(
                                    params.getPayeeId(),
                                    new Bill(((Double) rate.first).doubleValue(), ((Double) rate.second).doubleValue()));
                            builder.token = params.getToken();
                            listener.onConfirm(builder.build());
                        } else {
                            listener.onError(GooglePayPresenter.this.errorFactory.createUnknownError());
                        }
                    }
                });
    }


    public void confirmGooglePay(final GooglePayTransaction transaction, final GooglePaymentParams googlePaymentParams,
                                 final GooglePayListener<GooglePayTransaction> googlePayListener) {
        GooglePayService service = this.repository;
        // A null transaction fails with code 2007 and no API call. Otherwise the transaction and
        // its params are sent to the confirm endpoint.
        subscribeSingle(transaction == null
                        ? Single.error(service.errorFactory.createError(2007,
                                "Transaction object is not valid. Please use transaction from payByCard() call."))
                        : service.googlePayApi.confirm(transaction, googlePaymentParams),
                new BaseSingleObserver(googlePayListener) {
                    @Override
                    public void onSuccess(Object result) {
                        PaymentResponse paymentResponse = (PaymentResponse) result;
                        // The response goes to processTransaction together with the original
                        // transaction, listener and params. The fourth argument is passed as null.
                        GooglePayPresenter.this.processTransaction(transaction, googlePayListener, paymentResponse, null, googlePaymentParams);
                    }
                });
    }

}
