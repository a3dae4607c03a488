/*
 * Forwards Google Pay transaction outcomes to the host screen of the given presenter's view:
 * success calls showPending, pending calls showResult, cancel calls showCancelled and errors go to
 * onError.
 */
package unnamed;

public class CardPaymentListener implements TransactionCallback
{
	public final TokenPaymentPresenter4 presenter;

	public CardPaymentListener(TokenPaymentPresenter4 presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(BasePaymentTransaction paymentTransaction)
	{
		// Each transaction callback casts to GooglePaymentTransaction, so another transaction type
		// throws ClassCastException.
		GooglePaymentTransaction transaction = (GooglePaymentTransaction) paymentTransaction;
		presenter.view.getHolder().showPending(transaction);
	}

	@Override
	public void onPending(BasePaymentTransaction paymentTransaction)
	{
		GooglePaymentTransaction transaction = (GooglePaymentTransaction) paymentTransaction;
		presenter.view.getHolder().showResult(transaction);
	}

	@Override
	public void onCancel(BasePaymentTransaction paymentTransaction)
	{
		GooglePaymentTransaction transaction = (GooglePaymentTransaction) paymentTransaction;
		presenter.view.getHolder().showCancelled(transaction);
	}

	@Override
	public void onError(Throwable error)
	{
		presenter.view.getHolder().onError(error);
	}
}
