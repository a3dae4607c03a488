/*
 * Narrows PaymentResultListener to TokenPaymentTransaction without adding methods.
 */
package unnamed;

public interface ShopBillResultListener extends PaymentResultListener<TokenPaymentTransaction>
{
}
