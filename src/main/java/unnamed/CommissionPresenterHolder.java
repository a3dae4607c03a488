/*
 * Presenter type bound to the base commission screen view.
 */
package unnamed;

public interface CommissionPresenterHolder extends Presenter<CommissionFragmentView> {}
