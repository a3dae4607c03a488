/*
 * Holds the payment data and two flags from the launching intent; onRestoreState defaults both
 * flags to true and reports success only when payment data is present.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;

public class FragmentContainerState extends BasePresenter<FragmentContainerView>
{
	public Serializable paymentData;
	public boolean showReceiptScreen;
	public boolean returnToDetailsAfterError;

	@Override
	public boolean onRestoreState(Bundle state)
	{
		if(state != null)
		{
			paymentData = state.getSerializable("PAYMENT_DATA");
			showReceiptScreen = state.getBoolean("SHOW_RECEIPT_SCREEN", true);
			returnToDetailsAfterError =
					state.getBoolean("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", true);
		}
		return paymentData != null;
	}
}
