/*
 * Transaction callback fixed to TokenPaymentTransaction, with no methods added.
 */
package unnamed;

public interface ErrorListener extends TransactionCallback<TokenPaymentTransaction> {
}
