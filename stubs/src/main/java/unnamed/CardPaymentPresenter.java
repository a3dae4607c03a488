// Stand-in for the Velvetec eCom SDK class CardPaymentPresenter: the card screen presenter. It fills the order
// fields from the params and offers card payment (Google Pay only when GooglePayManager is available).
package unnamed;

import com.velvetec.ecomsdk.data.CardPaymentParams;

public class CardPaymentPresenter extends PresenterBase<CardPaymentView, CardPaymentParams>
        implements CardPaymentPresenterContract {
    public final LazyProvider cardPaymentServiceProvider;
    public final LazyProvider googlePayServiceProvider;
    public final GooglePayManager googlePayManager = new GooglePayManager();
    public CardData cardData;

    public CardPaymentPresenter(LazyProvider cardPaymentServiceProvider, LazyProvider googlePayServiceProvider) {
        this.cardPaymentServiceProvider = cardPaymentServiceProvider;
        this.googlePayServiceProvider = googlePayServiceProvider;
    }

    @Override
    public void onAttach() {
        CardPaymentFragment fragment = (CardPaymentFragment) view;
        fragment.showOrderDescription(params.getBillNumber());
        fragment.showPhoneCode(params.getDescription());
        fragment.orderAmountInput.setText(Formats.amountFormat.format(params.getBillAmount()));
        fragment.orderAmountInput.lockInput();
        fragment.showPaymentMethod(googlePayManager.available, true);
    }
}
