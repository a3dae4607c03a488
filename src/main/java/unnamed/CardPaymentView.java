/*
 * Card payment screen view: a holder view bound to CardPaymentActivity, plus PaymentCardView.
 */
package unnamed;

import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

public interface CardPaymentView extends HolderView<CardPaymentActivity, BasePaymentTransaction>, PaymentCardView {
}
