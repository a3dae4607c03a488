/*
 * Presenter contract bound to PaymentSuccessView, adding no members.
 */
package unnamed;

public interface PaymentStatusContract extends Presenter<PaymentSuccessView>
{
}
