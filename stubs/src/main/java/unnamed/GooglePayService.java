// Stand-in for the Velvetec eCom SDK class GooglePayService: the payment store; also confirms Google Pay payments.
package unnamed;

import com.velvetec.ecomsdk.data.GooglePaymentParams;

import io.reactivex.Single;

public class GooglePayService extends CardPaymentService {
    public final GooglePayService googlePayApi = this;

    public GooglePayService(CardPaymentService service) {
        super(service.executor, service.schedulers, service.errorFactory, service);
    }

    public Single confirm(GooglePaymentTransaction transaction, GooglePaymentParams params) {
        return processor.payWithGooglePay(transaction, params);
    }

    public Single initPayment(PaymentRequest request) {
        return repository.initPayment(request);
    }
}
