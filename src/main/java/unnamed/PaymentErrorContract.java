/*
 * Joins Payable with a CardPaymentView3 presenter, adding no members.
 */
package unnamed;

public interface PaymentErrorContract extends Payable, Presenter<CardPaymentView3>
{
}
