/*
 * Carries a pending bill request's context until its single result arrives: onSuccess casts the
 * result to ShopBill and passes it, with the saved transaction, listener, card and card
 * parameters, to resolver.processTransaction. The error handler is only handed to the superclass.
 */
package unnamed;

import com.velvetec.ecomsdk.data.CardPaymentParams;

public class BillRequestCallback extends CallbackSingleObserver
{
	public final GooglePayPresenterBase resolver;
	public final BasePaymentTransaction bill;
	public final TransactionCallback listener;
	public final VelvetecCard payeeParams;
	public final CardPaymentParams cardParams;

	public BillRequestCallback(GooglePayPresenterBase resolver,
							   ErrorHandler errorHandler,
							   BasePaymentTransaction bill,
							   TransactionCallback listener,
							   VelvetecCard payeeParams,
							   CardPaymentParams cardParams)
	{
		super(errorHandler);
		this.resolver = resolver;
		this.bill = bill;
		this.listener = listener;
		this.payeeParams = payeeParams;
		this.cardParams = cardParams;
	}

	@Override
	public void onSuccess(Object result)
	{
		// A result of any other type throws ClassCastException here.
		ShopBill response = (ShopBill) result;
		resolver.processTransaction(bill, listener, response, payeeParams, cardParams);
	}
}
