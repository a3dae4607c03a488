/*
 * Token transfer screen view: a holder view bound to TokenTransferActivity, plus PaymentCardView.
 */
package unnamed;

import com.velvetec.ecomsdk.ui.token.transfer.TokenTransferActivity;

public interface TokenTransferView extends HolderView<TokenTransferActivity, BasePaymentTransaction>, PaymentCardView {
}
