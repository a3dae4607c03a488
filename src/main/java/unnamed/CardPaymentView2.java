/*
 * Marker view type that binds the card payment activity to base payment transactions.
 */
package unnamed;

import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

public interface CardPaymentView2 extends ActivityView<CardPaymentActivity, BasePaymentTransaction> {
}
