/*
 * Presenter for the pre-auth card screen. It holds the pre-auth service that the fragment calls
 * directly, and it receives that service's errors, forwarding each one to the host's transaction
 * view.
 */
package unnamed;

import com.velvetec.ecomsdk.data.SaveCardParams;

public class PreauthCardPresenter extends PresenterBase<PreauthView, SaveCardParams>
        implements TokenPaymentViewContract, ErrorHandler {

    public final PreauthCardService paymentService;

    public PreauthCardPresenter(PreauthCardService cardService) {
        this.paymentService = cardService;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onError(Throwable error) {
        // Needs an attached view whose host provides the transaction view; otherwise this throws.
        view.getTransactionView().onError(error);
    }
}
