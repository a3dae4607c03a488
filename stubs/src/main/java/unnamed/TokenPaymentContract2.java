// Stand-in for the Velvetec eCom SDK interface TokenPaymentContract2: the token commission screen.
package unnamed;

import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity;

public interface TokenPaymentContract2 extends HolderView<TokenPaymentActivity, BasePaymentTransaction> {
}
