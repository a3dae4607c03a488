// Stand-in for the Velvetec eCom SDK class PreauthCardServiceImpl: saves a card through the gateway.
package unnamed;

import com.google.gson.JsonObject;
import com.velvetec.ecomsdk.data.SaveCardParams;

public class PreauthCardServiceImpl extends RxPresenter implements PreauthCardService {
    public final PreauthRepository repository;

    public PreauthCardServiceImpl(JobExecutor executor, SchedulerProvider schedulers, ErrorFactory errorFactory,
                                  PreauthRepository repository) {
        super(executor, schedulers, errorFactory);
        this.repository = repository;
    }

    public void preauthCard(VelvetecCard card, SaveCardParams params, ErrorHandler callback) {
        JsonObject body = new JsonObject();
        body.addProperty("cardNumber", card.cardNumber);
        body.addProperty("expirationDate", card.expirationDate);
        body.addProperty("cvv2", card.cvv);
        subscribeSingle(repository.api.preauth(body), new CallbackSingleObserver<ShopBill>(callback) {
            @Override
            public void onSuccess(ShopBill result) {
                if (!Utils2.isCompletedStatus(result.status)) {
                    callback.onError(errorFactory.createCardVerificationError());
                }
            }
        });
    }
}
