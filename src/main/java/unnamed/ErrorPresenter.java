/*
 * Chooses the text of the error screen: a known error code maps to a fixed string resource,
 * otherwise the raw message is shown, with the server error string when there is neither.
 */
package unnamed;

import android.os.Bundle;

import com.velvetec.ecomsdk.R;

public class ErrorPresenter
		extends BasePresenter<CommissionFragmentView>
		implements CommissionPresenterHolder
{
	public String errorMessage;
	public int errorCode;
	public boolean returnToDetailsEnabled;

	@Override
	public boolean onRestoreState(Bundle state)
	{
		if(state == null)
		{
			return false;
		}

		// Missing keys default to code -1 and to returning to details enabled.
		errorCode = state.getInt("ERROR_CODE", -1);
		errorMessage = state.getString("ERROR_MESSAGE");
		returnToDetailsEnabled =
				state.getBoolean("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED",
						true);
		return true;
	}

	@Override
	public void onAttach()
	{
		int id;
		// Codes 2006 and 2007 share the server error string; any unlisted code, such as 2009,
		// yields -1.
		switch(errorCode)
		{
			case 2000:
			{
				id = R.string.error_bill_amount;
				break;
			}
			case 2001:
			{
				id = R.string.error_payee_id_empty;
				break;
			}
			case 2002:
			{
				id = R.string.error_card_number_empty;
				break;
			}
			case 2003:
			{
				id = R.string.error_card_number_invalid;
				break;
			}
			case 2004:
			{
				id = R.string.error_expire_date_empty;
				break;
			}
			case 2005:
			{
				id = R.string.error_expire_date_invalid;
				break;
			}
			case 2006:
			case 2007:
			{
				id = R.string.error_server;
				break;
			}
			case 2008:
			{
				id = R.string.error_verification_code_empty;
				break;
			}
			case 2010:
			{
				id = R.string.error_cvv_empty;
				break;
			}
			case 2011:
			{
				id = R.string.error_cvv_invalid;
				break;
			}
			default:
			{
				id = -1;
			}
		}
		// Example: code 2003 shows the invalid card number string whatever the message; code 9999
		// with message "Timeout" shows "Timeout"; a blank message with code -1 shows the server
		// error.
		if((Utils2.isBlank(errorMessage)) && errorCode == -1)
		{
			((ErrorFragment) view).setMessage(getContext().getString(R.string.error_server));
		}
		else if(id != -1)
		{
			((ErrorFragment) view).setMessage(getContext().getString(id));
		}
		else
		{
			((ErrorFragment) view).setMessage(errorMessage);
		}
		((ErrorFragment) view).backButton.setText(
				getContext().getString(
						returnToDetailsEnabled ?
								R.string.error_back_btn :
								R.string.error_repeat_payment));
	}
}
