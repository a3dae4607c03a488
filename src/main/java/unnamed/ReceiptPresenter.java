/*
 * Holds an AmountRepository next to the executor, schedulers, error factory and disposables
 * inherited from RxPresenter.
 */
package unnamed;

public class ReceiptPresenter extends RxPresenter {

    public final AmountRepository receiptRepository;

    public ReceiptPresenter(JobExecutor executor, SchedulerProvider schedulers, ErrorFactory errorFactory, AmountRepository receiptRepository) {
        super(executor, schedulers, errorFactory);

        this.receiptRepository = receiptRepository;

    }
}
