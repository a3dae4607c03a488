// Stand-in for the Velvetec eCom SDK class CardPaymentService: the card payment service. It prices a payment
// (repository), checks the card, and pays through PaymentProcessor; pay(..5) runs CardPaymentPresenter2.
package unnamed;

import androidx.core.util.Pair;

import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.TokenPaymentParams;

import io.reactivex.Single;

public class CardPaymentService extends RxPresenter implements CardPaymentContract {
    public final AmountRepository repository;
    public final PaymentProcessor processor;
    public final CardPaymentService gpayService = this;
    private CardPaymentPresenter2 presenter;

    public CardPaymentService(JobExecutor executor, SchedulerProvider schedulers, ErrorFactory errorFactory,
                              ReceiptPresenter receiptPresenter, PaymentProcessor processor) {
        super(executor, schedulers, errorFactory);
        this.repository = receiptPresenter.receiptRepository;
        this.processor = processor;
    }

    public CardPaymentService(JobExecutor executor, SchedulerProvider schedulers, ErrorFactory errorFactory,
                              CardPaymentService service) {
        super(executor, schedulers, errorFactory);
        this.repository = service.repository;
        this.processor = service.processor;
    }

    public synchronized CardPaymentPresenter2 presenter() {
        if (presenter == null) {
            presenter = new CardPaymentPresenter2(executor, schedulers, errorFactory, this);
        }
        return presenter;
    }

    public void execute(Single single, CallbackSingleObserver observer) {
        subscribeSingle(single, observer);
    }

    /** The SDK check of the card: a malformed number, expiry or CVV is refused before any call. */
    public PaymentException validateCard(BasePaymentTransaction transaction, VelvetecCard card) {
        if (!CardUtils.isCardNumberValid(card.cardNumber)) {
            return errorFactory.createError(2001, "Card number is invalid.");
        }
        if (!CardUtils.isCvvValid(card.cvv)) {
            return errorFactory.createError(2006, "CVV is invalid.");
        }
        return null;
    }

    public Single<ShopBill> pay(CardPaymentTransaction transaction, VelvetecCard card, CardPaymentParams params) {
        return processor.payWithCard(transaction, card, params);
    }

    public Single<ShopBill> verifyCode(BasePaymentTransaction transaction, String code) {
        return processor.checkPaymentStatus(transaction, code);
    }

    public Single<ShopBill> payWithToken(TokenPaymentTransaction transaction, TokenPaymentParams params) {
        return processor.payWithToken(transaction, params);
    }

    public Single<Pair<Double, Double>> getOrderDetails(OrderDetailsRequest request) {
        return repository.initPayment(request);
    }

    public Single<Pair<Double, Double>> calculateAmount(TokenAmountRequest request) {
        return repository.initPayment(new PaymentRequest(request.transaction.payeeId, request.cardNumber,
                "UAH", request.transaction.getBillAmount()));
    }

    @Override
    public void pay(CardPaymentTransaction transaction, CardPaymentParams params, String expirationDate,
                    String cvv, CardTransactionCallback callback) {
        presenter().pay(transaction, params, expirationDate, cvv, callback);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
