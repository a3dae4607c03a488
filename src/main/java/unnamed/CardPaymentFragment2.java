/*
 * Card payment fragment that packs its own arguments, creates its presenter and sends payment
 * results to its host activity.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

public class CardPaymentFragment2 extends CommissionPaymentFragment<CardAndGooglePaymentContract, CardPaymentActivity, BasePaymentTransaction> implements CardPaymentView3, View.OnClickListener {

    public static CardPaymentFragment2 newInstance(CardPaymentTransaction transaction, CardPaymentParams paymentParams, VelvetecCard card) {
        // CARD is added beside the transaction and params written by createArguments, under the
        // key that CardAndGooglePaymentPresenter.onRestoreState reads.
        Bundle args = CommissionPaymentFragment.createArguments(transaction, paymentParams);
        args.putSerializable("CARD", card);

        CardPaymentFragment2 fragment = new CardPaymentFragment2();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CardAndGooglePaymentContract createPresenter() {
        // Both services are passed as method references inside wrappers, so the presenter receives
        // the wrappers rather than service instances.
        return new CardAndGooglePaymentPresenter(
                new Lazy2<CardPaymentContract>(VelvetecSDK::getCardPaymentService),
                new Lazy2<GooglePayContract>(VelvetecSDK::getGPayService));
    }


    @Override
    public TransactionView<BasePaymentTransaction> getHolder() {
        // The host activity must implement TransactionView, or this cast throws
        // ClassCastException.
        return (TransactionView) getHostActivity();
    }

    @Override
    public int getTitleResId() {
        return  R.string.payment_title;
    }
}
