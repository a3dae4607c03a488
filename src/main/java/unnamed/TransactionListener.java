/*
 * Payment result listener fixed to CardPaymentTransaction, with no methods added.
 */
package unnamed;

public interface TransactionListener extends PaymentResultListener<CardPaymentTransaction> {

}
