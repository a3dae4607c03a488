/*
 * Forwards token payment outcomes to the host screen of the given presenter's view: success calls
 * showPending, pending calls showResult, cancel calls showCancelled and errors go to onError.
 * TokenPaymentPresenter4 passes it to payWithToken after order details return.
 */
package unnamed;

public class TokenPaymentListener implements ErrorListener
{
	public final TokenPaymentPresenter4 presenter;

	public TokenPaymentListener(TokenPaymentPresenter4 presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(BasePaymentTransaction paymentTransaction)
	{
		// Each cast assumes a TokenPaymentTransaction.
		TokenPaymentTransaction transaction = (TokenPaymentTransaction) paymentTransaction;
		presenter.view.getHolder().showPending(transaction);
	}

	@Override
	public void onPending(BasePaymentTransaction paymentTransaction)
	{
		TokenPaymentTransaction transaction = (TokenPaymentTransaction) paymentTransaction;
		presenter.view.getHolder().showResult(transaction);
	}

	@Override
	public void onCancel(BasePaymentTransaction paymentTransaction)
	{
		TokenPaymentTransaction transaction = (TokenPaymentTransaction) paymentTransaction;
		presenter.view.getHolder().showCancelled(transaction);
	}

	@Override
	public void onError(Throwable error)
	{
		presenter.view.getHolder().onError(error);
	}
}
