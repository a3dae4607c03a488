/*
 * Holder view generic over its activity and transaction types, adding no methods.
 */
package unnamed;

public interface VerifyCodeView<Activity extends BaseActivity2, T extends BasePaymentTransaction> extends HolderView<Activity, T> {
}
