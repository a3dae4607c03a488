/*
 * Error screen with an icon, a message and one button; its ErrorPresenter fills the message and
 * button text from the arguments built in newInstance. The button either finishes the host
 * activity or, when returning to details is enabled, asks the host to go back through
 * showProgress.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;

public class ErrorFragment
		extends BaseFragment2
		implements
		CommissionFragmentView,
		View.OnClickListener,
		StyledView

{
	public ImageView iconView;
	public TextView messageView;
	public BtnWidget backButton;

	@Override
	public void applyStyle(AppStyle appStyle)
	{
		super.applyStyle(appStyle);
		// Styling needs a non-null style; super.applyStyle has already run either way.
		if(appStyle == null)
		{
			return;
		}
		// -1 means no custom error icon, so the layout's default image stays.
		if(appStyle.getIconError() != -1)
		{
			iconView.setImageResource(appStyle.getIconError());
		}
		Utils2.applyTextStyle(messageView, appStyle.getDescriptionTextStyle());
		backButton.setStyle(appStyle.getButtonStyle());
	}

	@Override
	public TransactionView<BasePaymentTransaction> getHolder()
	{
		// The host activity must implement TransactionView, otherwise this cast throws.
		return (TransactionView) getHostActivity();
	}

	@Override
	public int getTitleResId()
	{
		return R.string.error_title;
	}

	@Override
	public void initViews()
	{
		iconView = findView(R.id.img_error);
		messageView = findView(R.id.txt_error_message);
		backButton = findView(R.id.btn_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_error;
	}

	@Override
	public Presenter createPresenter()
	{
		return new ErrorPresenter();
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.btn_back)
		{
			ErrorPresenter presenter = (ErrorPresenter) this.presenter;
			if(!presenter.returnToDetailsEnabled)
			{
				presenter.view.getActivity2().finish();
			}
			else
			{
				((ErrorFragment) presenter.view).getHolder().showProgress();
			}
		}
	}

	public void setMessage(String message)
	{
		messageView.setText(message);
	}

	/**
	 * These keys must match those read in ErrorPresenter.onRestoreState, where an errorCode of -1
	 * means no known code.
	 */
	public static ErrorFragment newInstance(String errorMessage, int errorCode,
											boolean returnToDetailsAfterError)
	{
		Bundle args = new Bundle();
		args.putBoolean("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", returnToDetailsAfterError);
		args.putString("ERROR_MESSAGE", errorMessage);
		args.putInt("ERROR_CODE", errorCode);
		ErrorFragment fragment = new ErrorFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
