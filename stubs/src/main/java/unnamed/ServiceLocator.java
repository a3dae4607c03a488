// Stand-in for the Velvetec eCom SDK class ServiceLocator: the shared executor, schedulers, error factory and services.
package unnamed;

public class ServiceLocator {
    private static final JobExecutor EXECUTOR = new JobExecutor();
    private static final SchedulerProvider SCHEDULERS = new SchedulerProvider();
    private static final ErrorFactory ERRORS = new ErrorFactory();

    public static JobExecutor getApiClient() {
        return EXECUTOR;
    }

    public static SchedulerProvider getExecutor() {
        return SCHEDULERS;
    }

    public static ErrorFactory getErrorFactory() {
        return ERRORS;
    }

    public static CardPaymentService getCardService() {
        return PaymentServiceLocator.getPaymentStore();
    }

    public static TokenService getTokenService() {
        return new TokenService(PaymentServiceLocator.getPaymentStore());
    }

    public static TokenTransferInteractor getTokenTransferInteractor() {
        return new TokenTransferInteractorImpl(PaymentServiceLocator.getTokenPaymentService());
    }
}
