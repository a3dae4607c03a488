// Stand-in for the Velvetec eCom SDK class CardPaymentServiceImpl: the card service the SDK hands out, sharing the store's parts.
package unnamed;

public class CardPaymentServiceImpl extends CardPaymentService {
    public CardPaymentServiceImpl(JobExecutor executor, SchedulerProvider schedulers, ErrorFactory errorFactory,
                                  CardPaymentService store) {
        super(executor, schedulers, errorFactory, store);
    }
}
