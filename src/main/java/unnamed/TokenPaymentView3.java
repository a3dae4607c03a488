/*
 * Token payment screen contract joining payment view and card-display operations.
 */
package unnamed;

import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity;

public interface TokenPaymentView3
    extends PaymentView<TokenPaymentActivity, BasePaymentTransaction>, PaymentCardView {}
