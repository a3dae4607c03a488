// Stand-in for the Velvetec eCom SDK base activity BaseActivity of the code-verification screens.
package unnamed;

public abstract class BaseActivity<T extends BasePaymentTransaction> extends FragmentContainerActivity<T> {
}
