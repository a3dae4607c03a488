/*
 * Names TransactionPresenter2 fixed to TokenTransferActivity and BasePaymentTransaction, and adds
 * no members.
 */
package unnamed;

import com.velvetec.ecomsdk.ui.token.transfer.TokenTransferActivity;

public interface TokenTransferView2 extends TransactionPresenter2<TokenTransferActivity, BasePaymentTransaction> {
}
