/*
 * Names TransactionPresenter2 fixed to CardPaymentActivity and BasePaymentTransaction, and adds no
 * members.
 */
package unnamed;

import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

public interface CardPaymentView3 extends TransactionPresenter2<CardPaymentActivity, BasePaymentTransaction> {
}
