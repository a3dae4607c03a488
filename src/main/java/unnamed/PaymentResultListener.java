/*
 * Interface typed by a transaction class, declaring no methods.
 */
package unnamed;

public interface PaymentResultListener<T extends BasePaymentTransaction>
{
}
