// Stand-in for the Velvetec eCom SDK class SaveCardPresenter: the receipt service. It sends a bill's receipt
// to an e-mail address through TransferApi (p185).
package unnamed;

import com.google.gson.JsonObject;

public class SaveCardPresenter extends RxPresenter implements ReceiptService {
    public final ReceiptRepository repository;

    public SaveCardPresenter(JobExecutor executor, SchedulerProvider schedulers, ReceiptRepository repository) {
        super(executor, schedulers, new ErrorFactory());
        this.repository = repository;
    }

    public void sendReceipt(BasePaymentTransaction transaction, String email, BaseView view) {
        JsonObject body = new JsonObject();
        body.addProperty("billId", transaction.bill.getBillId());
        body.addProperty("email", email);
        view.setLoading(true);
        subscribeCompletable(repository.api.submitTransfer(body), new SimpleCompletableObserver() {
            @Override
            public void onComplete() {
                view.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                view.setLoading(false);
            }
        });
    }
}
