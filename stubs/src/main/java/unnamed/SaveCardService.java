// Stand-in for the Velvetec eCom SDK class SaveCardService: the card-saving service the SDK hands out.
package unnamed;

public class SaveCardService extends PreauthCardServiceImpl {
    public SaveCardService(JobExecutor executor, SchedulerProvider schedulers, ErrorFactory errorFactory,
                           PreauthRepository repository, CardPaymentService cardService, TokenService tokenService) {
        super(executor, schedulers, errorFactory, repository);
    }
}
