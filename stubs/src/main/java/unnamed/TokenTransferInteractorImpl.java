// Stand-in for the Velvetec eCom SDK class TokenTransferInteractorImpl: prices a transfer and pays it with a token.
package unnamed;

import com.velvetec.ecomsdk.data.TokenPaymentParams;

public class TokenTransferInteractorImpl implements TokenTransferInteractor {
    public final TokenPaymentService service;

    public TokenTransferInteractorImpl(TokenPaymentService service) {
        this.service = service;
    }

    public void initTransfer(PaymentRequest request, TokenTransferPresenter presenter) {
        service.subscribe(service.api.repository.initPayment(request), new BaseSingleObserver(presenter) {
            @Override
            public void onSuccess(Object result) {
                presenter.onConfirm(new TransferTransaction());
            }
        });
    }

    public void payByToken(TransferTransaction transaction, TokenPaymentParams params, TokenTransferPresenter presenter) {
        presenter.onError(service.errorFactory.createError(2009, "Transfers are not supported."));
    }
}
