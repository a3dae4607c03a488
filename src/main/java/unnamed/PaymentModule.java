/*
 * Hand-wires the payment object graph. Each factory call builds new executors, scheduler
 * providers, error factories, API factories and repositories. These are assembled into a
 * CardPaymentService, or into a token presenter that wraps one. Nothing is cached here, so every
 * call constructs new instances of every object it creates.
 */
package unnamed;

public class PaymentModule {

    public static CardPaymentService createPaymentManager() {

        JobExecutor requestMapper4 = Utils2.createRequestMapper();
        SchedulerProvider responseMapper4 = Utils2.createResponseMapper();
        ErrorFactory statusMapper4 = Utils2.createStatusMapper();

        ErrorFactory errorFactory2 = Utils2.createStatusMapper();
        JobExecutor requestExecutor2 = Utils2.createRequestMapper();
        SchedulerProvider responseExecutor2 = Utils2.createResponseMapper();
        // Receipt branch: a status API feeds an amount repository, which together with its own
        // executors and error factory forms the receipt presenter passed to the service.
        ApiFactory<StatusApi> receiptServiceFactory = new ApiFactory<>();
        StatusApi statusApi = receiptServiceFactory.createService(StatusApi.class);
        AmountRepository repository = new AmountRepository(statusApi, errorFactory2);
        ReceiptPresenter receiptManager = new ReceiptPresenter(requestExecutor2, responseExecutor2, errorFactory2, repository);

        JobExecutor requestExecutor = Utils2.createRequestMapper();
        SchedulerProvider responseExecutor = Utils2.createResponseMapper();
        ErrorFactory errorFactory = Utils2.createStatusMapper();
        // Becomes PaymentProcessor's order gateway, which supplies the order id that each payment
        // needs first.
        BillRepository billGateway = Utils2.createOrderGateway();

        ApiFactory<PaymentApi> transactionRequestApiFactory = new ApiFactory<>();
        PaymentApi transactionApi1 = transactionRequestApiFactory.createService(PaymentApi.class);
        PaymentRepository transactionGateway2 = new PaymentRepository(transactionApi1);
        // Becomes PaymentProcessor's bill gateway, used for verification and code confirmation.
        ShopBillRepository billGateway2 = Utils2.createBillGateway();

        // Argument order matters: the BillRepository goes to the order gateway slot and the
        // ShopBillRepository to the bill gateway slot.
        PaymentProcessor paymentProcessor1 = new PaymentProcessor(requestExecutor, responseExecutor, errorFactory, billGateway, transactionGateway2, billGateway2);

        return new CardPaymentService(requestMapper4, responseMapper4, statusMapper4, receiptManager, paymentProcessor1);
    }

    public static ShopBillResultListener createTokenPaymentPresenter() {
        JobExecutor requestMapper5 = Utils2.createRequestMapper();
        SchedulerProvider responseExecutor5 = Utils2.createResponseMapper();
        ErrorFactory errorFactory5 = Utils2.createStatusMapper();

        // Builds a whole new payment manager graph, so each presenter made here gets its own
        // service.
        return new TokenPaymentPresenter2(requestMapper5, responseExecutor5, errorFactory5, PaymentModule.createPaymentManager());
    }
}
