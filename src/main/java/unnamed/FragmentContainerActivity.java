/*
 * Hosts every payment screen in one container, swapping fragments through the back stack and
 * reporting each outcome both to the SDK payment callback and as the activity result. The subclass
 * supplies the first screen through createStartFragment, and the presenter supplies payment data
 * plus the receipt and error-return flags from the launching intent. The close button's activated
 * state doubles as the navigation mode: when activated, back and close return to an earlier screen
 * through showProgress, otherwise they finish the activity. The title follows whichever StyledView
 * fragment is shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;

import java.io.Serializable;

public abstract class FragmentContainerActivity<T extends BasePaymentTransaction>
		extends BaseActivity2<FragmentContainerState>
		implements
		TransactionView<T>,
		View.OnClickListener,
		FragmentManager.OnBackStackChangedListener, FragmentContainerView<T>
{
	public ImageView closeButton;
	public TextView titleView;
	public ScrollView scrollView;

	@Override
	public void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
	}

	@Override
	public void showPending(BasePaymentTransaction transaction)
	{
		// The Google Pay flag is true for a GooglePaymentTransaction; success is reported to the
		// SDK callback, the bill and flag become an OK result, then the receipt is shown or the
		// activity finishes depending on showReceiptScreen.
		final boolean paidWithGooglePay = transaction instanceof GooglePaymentTransaction;

		if(VelvetecSDK.getPaymentCallback() != null)
		{
			VelvetecSDK.getPaymentCallback().paymentSuccess(transaction.bill, paidWithGooglePay);
		}

		Intent intent = new Intent();
		if(transaction == null)
		{
			return;
		}
		intent.putExtra("BILL", transaction.bill)
			  .putExtra("PAID_WITH_GOOGLE_PAY", paidWithGooglePay);
		setResult(RESULT_OK, intent);

		setBackButtonActivated(false);
		if(getPresenter().showReceiptScreen)
		{
			showFragment(PaymentSuccessFragment.newInstance(transaction), PaymentSuccessFragment.class.getName());
		}
		else
		{
			finish();
		}
	}

	@Override
	public void showCancelled(BasePaymentTransaction transaction)
	{
		// The verification screen is pushed and back navigation enabled, so leaving it returns to
		// an earlier screen.
		showFragment(Verify3dFragment.newInstance(transaction), Verify3dFragment.class.getName());
		setBackButtonActivated(true);
	}

	@Override
	public void showProgress()
	{
		// If a hidden commission fragment exists, pop back to its entry; otherwise pop to the
		// start screen and switch back navigation off. Flag 0 keeps the named entry itself on the
		// stack.
		Fragment commissionFragment = getSupportFragments().findFragmentByTag("COMMISSION");
		if(commissionFragment != null && commissionFragment.isHidden())
		{
			getSupportFragments().popBackStack("COMMISSION", 0);
		}
		else
		{
			closeButton.setActivated(false);
			getSupportFragments().popBackStack("START_SCREEN", 0);
		}

		// Removing before adding keeps a single registration of this listener however often
		// showProgress runs.
		getSupportFragments().removeOnBackStackChangedListener(this);
		getSupportFragments().addOnBackStackChangedListener(this);

	}

	@Override
	public void initViews()
	{
		closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);
		titleView = findViewById(R.id.txt_fragment_container_title);
		scrollView = findViewById(R.id.sv_fragment_container);

		ScrollView scrollView = findViewById(R.id.sv_fragment_container);
		View divider = findViewById(R.id.divider_fragment_container);
		if(scrollView != null)
		{
			// The divider appears once the content is scrolled away from the top and hides again
			// at the top.
			scrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
			{
				if(scrollView.getScrollY() != 0 && divider.getVisibility() != View.VISIBLE)
				{
					divider.setVisibility(View.VISIBLE);
				}
				else if(scrollView.getScrollY() == 0)
				{
					divider.setVisibility(View.INVISIBLE);
				}
			});
		}

		AppStyle appStyle = VelvetecSDK.getAppStyle();
		if(appStyle != null)
		{
			// The title text style also tints the close icon; a toolbar colour of -1 keeps the
			// layout's colour.
			if(appStyle.getTitleTextStyle() != null)
			{
				Utils2.applyTextStyle(titleView, appStyle.getTitleTextStyle());
				closeButton.setColorFilter(appStyle.getTitleTextStyle().getTextColor());
			}
			if(appStyle.getToolbarColor() != -1)
			{
				findViewById(R.id.toolbar).setBackgroundColor(
						appStyle.getToolbarColor());
			}
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_fragment_container;
	}

	public ScrollView getScrollView()
	{
		return scrollView;
	}

	@Override
	public void onBackPressed()
	{
		// Same rule as onClick: back finishes unless back navigation is activated.
		if(!closeButton.isActivated())
		{
			finish();
		}
		else
		{
			showProgress();
		}
	}

	@Override
	public void onBackStackChanged()
	{
		// Runs after each back stack change so the title matches the fragment now in the
		// container.
		Fragment fragment = getSupportFragments().findFragmentById(R.id.container);
		if(fragment instanceof StyledView)
		{
			titleView.setText(((StyledView) fragment).getTitleResId());
		}
	}

	@Override
	public void onClick(View view)
	{
		if(view.getId() == R.id.btn_close)
		{
			if(closeButton.isActivated())
			{
				showProgress();
			}
			else
			{
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without payment data no start screen is added.
		if(getPresenter().paymentData == null)
		{
			return;
		}

		// After recreation the saved back button state is reapplied; if the saved top fragment
		// still exists, only its title is restored and no new start screen is added.
		if(savedInstanceState != null)
		{
			setBackButtonActivated(savedInstanceState.getBoolean("BACK_BUTTON_ACTIVATED"));
			String tag = savedInstanceState.getString("FRAGMENT_TAG");
			Fragment restored = getSupportFragments().findFragmentByTag(tag);
			if(restored != null)
			{
				if(restored instanceof StyledView)
				{
					titleView.setText(((StyledView) restored).getTitleResId());
				}
				return;
			}
		}
		final FragmentTransaction transaction = getSupportFragments().beginTransaction();

		Fragment fragment = createStartFragment(getPresenter().paymentData);
		transaction.add(R.id.container, fragment, "START_SCREEN");
		if(fragment instanceof StyledView)
		{
			titleView.setText(((StyledView) fragment).getTitleResId());
		}
		transaction.addToBackStack("START_SCREEN");
		transaction.commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		FragmentManager fragmentManager = getSupportFragments();
		// The top entry's name is saved as the fragment tag; this works because showFragment and
		// onCreate use the same string for the tag and the back stack entry.
		if(fragmentManager.getBackStackEntryCount() != 0)
		{
			FragmentManager.BackStackEntry topEntry = fragmentManager.getBackStackEntryAt(
					fragmentManager.getBackStackEntryCount() - 1);
			outState.putString("FRAGMENT_TAG", topEntry.getName());
		}
		outState.putBoolean("BACK_BUTTON_ACTIVATED", closeButton.isActivated());
		super.onSaveInstanceState(outState);
	}

	public int getContainerId()
	{
		return R.id.container;
	}

	@Override
	public FragmentContainerState createPresenter()
	{
		return new FragmentContainerState();
	}

	public abstract Fragment createStartFragment(Serializable paymentData);

	public void setBackButtonActivated(boolean backButtonActivated)
	{
		if(closeButton.isActivated() == backButtonActivated)
		{
			return;
		}
		closeButton.setActivated(backButtonActivated);
	}

	@Override
	public void showResult(T transaction)
	{
		setBackButtonActivated(true);
	}

	@Override
	public <P extends BasePaymentParams> void showResultDetails(T transaction, P paymentParams,
																VelvetecCard creditCard)
	{
		setBackButtonActivated(true);
	}

	@Override
	public void onError(Throwable error)
	{
		// A PaymentException supplies its code and any other error keeps -1; code and message then
		// go into a cancelled result, to the SDK callback and to a new ErrorFragment.
		String errorMessage = error.getMessage();
		int errorCode = -1;
		if(error instanceof PaymentException)
		{
			PaymentException paymentException = (PaymentException) error;
			errorCode = paymentException.code;
		}

		String errorDetails = "Error code: " + errorCode + "\nError message: " + errorMessage;

		Intent intent = new Intent();
		intent.putExtra("ERROR_CODE", errorCode)
			  .putExtra("ERROR_MESSAGE", errorMessage);
		setResult(RESULT_CANCELED, intent);

		if(VelvetecSDK.getPaymentCallback() != null)
		{
			VelvetecSDK.getPaymentCallback().paymentError(errorCode, errorMessage);
		}
		setBackButtonActivated(false);
		showFragment(ErrorFragment.newInstance(errorMessage, errorCode,
				getPresenter().returnToDetailsAfterError), ErrorFragment.class.getName());
	}

	public <F extends Fragment> void showFragment(F fragment, String tag)
	{
		// A null fragment is ignored; otherwise it replaces the container content, its title is
		// applied, and the replacement goes on the back stack under its tag.
		if(fragment == null)
		{
			return;
		}
		final FragmentTransaction transaction = getSupportFragments().beginTransaction();
		transaction.replace(
				getContainerId(), fragment, tag);

		if(fragment instanceof StyledView)
		{
			titleView.setText(((StyledView) fragment).getTitleResId());
		}
		transaction.addToBackStack(tag);
		transaction.commit();
		dismissKeyboard();
	}

	/**
	 * The extra keys match those read in FragmentContainerState.onRestoreState.
	 */
	public static <T extends BasePaymentParams, A extends FragmentContainerActivity> Intent createIntent(
			Context appContext,
			Class<A> activityClass,
			T paymentParams,
			boolean showReceiptScreen,
			boolean returnToDetailsAfterError)
	{
		Intent intent = new Intent(appContext, activityClass);
		intent.putExtra("PAYMENT_DATA", paymentParams);
		intent.putExtra("SHOW_RECEIPT_SCREEN", showReceiptScreen);
		intent.putExtra("RETURN_TO_DETAILS_AFTER_ERROR_ENABLED", returnToDetailsAfterError);
		return intent;
	}
}
