/*
 * Drives the saved-card payment screen: onAttach lays out amount, card and payment-method views,
 * chooses CVV or fingerprint confirmation and starts Google Pay readiness checks. Card payment
 * starts in requestToken with an order details request; Google Pay starts when onTokenReceived
 * gets a token. In both, a zero commission amount leads straight to the payment call, while a
 * non-zero one shows result details first. detachView disposes whichever resolvers were obtained.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.GooglePaymentParams;
import com.velvetec.ecomsdk.data.TokenPaymentParams;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.io.Serializable;

public class TokenPaymentPresenter4
		extends
		PresenterBase<TokenPaymentView3, TokenPaymentParams>
		implements
		PaymentScreenPresenter,
		BaseFingerprint.IdentifyListener,
		GooglePayHelper.Callback

{
	/**
	 * Created only in onAttach when Google Pay is enabled, so it can stay null; onActivityResult
	 * checks for that.
	 */
	public GooglePayHelper fingerprintPresenter;
	/**
	 * Set by requestToken from the typed card number and CVV, and attached to the transaction and
	 * result details through getPayeeParams.
	 */
	public VelvetecCard payeeParams;
	/**
	 * Cast to TokenPaymentPresenterImpl for order details and token payment; cardResolver is cast
	 * to GooglePayPresenterImpl for Google Pay. Each is disposed in detachView only if hasValue is
	 * true.
	 */
	public final Lazy2<ShopBillResultListener> googlePayResolver;
	public final Lazy2<GooglePayPresenter> cardResolver;
	public final FingerprintIdentify fingerprintIdentify;

	public TokenPaymentPresenter4(
			Lazy2<ShopBillResultListener> googlePayResolver,
			Lazy2<GooglePayPresenter> cardResolver, FingerprintIdentify fingerprintIdentify)
	{
		super();
		this.googlePayResolver = googlePayResolver;
		this.cardResolver = cardResolver;
		this.fingerprintIdentify = fingerprintIdentify;
	}

	public static VelvetecCard getPayeeParams(TokenPaymentPresenter4 presenter)
	{
		return presenter.payeeParams;
	}

	public static Serializable getTokenParams(TokenPaymentPresenter4 presenter)
	{
		return presenter.paymentParams;
	}

	@Override
	public void detachView()
	{
		super.detachView();
		if(googlePayResolver.hasValue())
		{
			((GooglePayPresenterBase) googlePayResolver.get()).dispose();
		}
		if(cardResolver.hasValue())
		{
			((GooglePayPresenterBase) cardResolver.get()).dispose();
		}
	}

	@Override
	public void onAttach()
	{
		super.onAttach();

		TokenPaymentFragment fragment = (TokenPaymentFragment) view;
		fragment.setPhone(paymentParams.getDescription());
		fragment.setOrderNumber(paymentParams.getBillNumber());
		if(paymentParams.getBillAmount() != 0D)
		{
			double billAmount = paymentParams.getBillAmount();
			if(billAmount == 0D)
			{
				fragment.amountView.setVisibility(View.GONE);
			}
			else
			{
				fragment.amountView.setAmountText(billAmount);
				fragment.amountView.refresh();
			}
		}
		view.showCardData(paymentParams.getCardMask(), null);

		Utils2.setAmountText(fragment.getHostActivity(), fragment.amountView, paymentParams.getBillCurrency());

		// Configured and initialised before the capability checks below read its state.
		fingerprintIdentify.setSupportAndroidL(true);
		fingerprintIdentify.init();

		boolean fingerPrintEnabled = false;
		// Fingerprint confirmation is offered only without Google Pay, with a usable enrolled
		// sensor, with the SDK option on, and for an amount above the no-CVV threshold.
		if(!paymentParams.isGooglePayEnabled() &&
				fingerprintIdentify.isFingerprintEnable() &&
				fingerprintIdentify.isHardwareEnable() &&
				fingerprintIdentify.isRegisteredFingerprint() &&
				VelvetecSDK.isFingerprintPaymentEnable() &&
				paymentParams.getBillAmount() > VelvetecSDK.getBillAmountWithoutCvvConfirmation())
		{
			fingerPrintEnabled = true;
		}

		if(fingerPrintEnabled)
		{
			// Identification starts with 5 as its attempt limit and reports to this presenter's
			// onSucceed, onNotMatch, onFailed and onStartFailedByDeviceLocked.
			fingerprintIdentify.startIdentify(5, this);
		}

		fragment.setFingerprintDialogVisible(fingerPrintEnabled);

		final boolean isGooglePayActivated = paymentParams.isGooglePayEnabled();
		final boolean onlyGooglePayActivated = paymentParams.isOnlyGooglePay();
		// -1: Google Pay only, 1: CVV confirmation required, 0: no CVV confirmation
		final int paymentType = onlyGooglePayActivated ? -1 :
				(paymentParams.getBillAmount() > VelvetecSDK.getBillAmountWithoutCvvConfirmation() ? 1 : 0);

		// Equal when Google Pay is enabled and exclusive (card views hidden) or disabled and not
		// exclusive (Google Pay views hidden). Example: Google Pay enabled but not exclusive gives
		// false, so the payment method title is shown and only the Google Pay title hidden.
		if(isGooglePayActivated == (paymentType == -1))
		{
			fragment.paymentMethodDivider.setVisibility(View.GONE);
			if(isGooglePayActivated)
			{
				fragment.paymentMethodTitle.setVisibility(View.GONE);
				fragment.cardNumberView.setVisibility(View.GONE);
				fragment.cardDividerView.setVisibility(View.GONE);
				fragment.cardView.setVisibility(View.GONE);
				((ViewGroup) fragment.cvvInput.getParent()).setVisibility(View.GONE);
			}
			else
			{
				fragment.googlePayTitle.setVisibility(View.GONE);
				fragment.googlePayButton.setVisibility(View.GONE);
				fragment.paymentMethodTitle.setText(R.string.payment_order_card_title);
			}
		}
		else
		{
			fragment.paymentMethodTitle.setText(R.string.payment_payment_method);
			fragment.googlePayTitle.setVisibility(View.GONE);
		}
		if(isGooglePayActivated)
		{
			fragment.googlePayButton.setOnClickListener(fragment);
		}
		// Example: threshold 1000 and amount 1500 give type 1, so CVV is required; amount 800
		// gives type 0. Google-Pay-only screens skip this.
		if(paymentType != -1)
		{
			fragment.setCvvRequired(paymentType == 1);
		}

		// The helper runs in production unless the params are for the test environment; its
		// readiness answer arrives in onReadyToPay.
		if(paymentParams.isGooglePayEnabled())
		{
			fingerprintPresenter = new GooglePayHelper(!paymentParams.isTestEnvironment(),
					this);
			fingerprintPresenter.checkReadyToPay();
		}
		else
		{
			// Without Google Pay, an amount above the no-CVV threshold with no fingerprint prompt
			// hides the keyboard after a delay.
			if(!fingerPrintEnabled && paymentParams.getBillAmount() > VelvetecSDK.getBillAmountWithoutCvvConfirmation())
			{
				((TokenPaymentFragment) view).hideKeyboardDelayed();
			}
		}
	}

	@Override
	public void onFailed(boolean isDeviceLocked)
	{
		// On a failed identification the fingerprint dialog is replaced by an error dialog and the
		// fingerprint button is hidden.
		TokenPaymentFragment fragment = (TokenPaymentFragment) view;
		fragment.dismissFingerprintDialog();
		FingerprintErrorDialog dialog = new FingerprintErrorDialog(
				fragment,
				fragment.getHostActivity());
		fragment.getHostActivity().showDialog(dialog);
		fragment.fingerprintButton.setVisibility(View.GONE);
	}

	/**
	 * A mismatch puts the dialog into state 2; onSucceed uses state 1.
	 */
	@Override
	public void onNotMatch(int availableTimes)
	{
		((TokenPaymentFragment) view).getFingerprintDialog().setState(2);
	}

	@Override
	public void onStartFailedByDeviceLocked()
	{
		((TokenPaymentFragment) view).setFingerprintDialogVisible(false);
		((TokenPaymentFragment) view).hideKeyboardDelayed();
	}

	@Override
	public void onSucceed()
	{
		((TokenPaymentFragment) view).getFingerprintDialog().setState(1);
	}

	@Override
	public Activity getActivity()
	{
		return view.getActivity2();
	}

	public boolean isOnlyGooglePay()
	{
		// False when no params have been set.
		return paymentParams != null && paymentParams.isOnlyGooglePay();
	}

	/**
	 * Sends the Google Pay token with payee, currency and amount; the result either confirms
	 * payment through CardPaymentListener when commission is zero or shows details with no card.
	 * Errors from either step reach the host's onError.
	 */
	@Override
	public void onTokenReceived(String token)
	{
		((GooglePayPresenterImpl) cardResolver.get())
						 .startGooglePay(new GooglePayRequest(
								 token,
								 paymentParams.getPayeeId(),
								 paymentParams.getBillCurrency(),
								 paymentParams.getBillAmount()),
								 new PaymentListener()
								 {
									 @Override
									 public void onResult(BasePaymentTransaction
																  paymentTransaction)
									 {
										 GooglePaymentTransaction
												 transaction = (GooglePaymentTransaction)
												 paymentTransaction;
										 final boolean requestCommissionInfo =
												 transaction.getCommissionAmount() == 0D;
										 if(requestCommissionInfo)
										 {
											 ((GooglePayPresenterImpl) cardResolver.get()).confirmGooglePay(transaction,
													 new GooglePaymentParams(paymentParams),
													 new CardPaymentListener(
															 TokenPaymentPresenter4.this));
										 }
										 else
										 {
											 view.getHolder()
												 .showResultDetails(transaction,
														 new GooglePaymentParams(paymentParams),
														 null);
										 }
									 }

									 @Override
									 public void onError(Throwable error)
									 {
										 view.getHolder().onError(error);
									 }
								 });
	}

	@Override
	public void onReadyToPay(boolean isReady)
	{
		((TokenPaymentFragment) view).updatePayButtonState();
	}

	@Override
	public void onError2(Throwable error)
	{
		((TokenPaymentFragment) view).setPayingState(false);
	}

	/**
	 * Stores the card, then requests order details for it; the listener rebuilds the returned
	 * transaction with that card before paying or showing details.
	 */
	public void requestToken(String cardNumber, String cvv)
	{
		if(view.isFinishing2())
		{
			return;
		}

		view.setLoading(true);
		payeeParams = new VelvetecCard(cardNumber, null, cvv);
		TokenPaymentPresenterImpl tokenPresenter = (TokenPaymentPresenterImpl) googlePayResolver.get();
		OrderDetailsRequest request = new OrderDetailsRequest(paymentParams.getPayeeId(),
				cardNumber, paymentParams.getBillCurrency(), paymentParams.getBillAmount());
		PaymentListener listener = new PaymentListener()
				{
					@Override
					public void onResult(BasePaymentTransaction paymentTransaction)
					{
						TokenPaymentTransaction transaction = (TokenPaymentTransaction)
								paymentTransaction;
						final TokenPaymentTransaction.TokenPaymentTransactionBuilder builder =
								new TokenPaymentTransaction.TokenPaymentTransactionBuilder(
								transaction);
						builder.card = getPayeeParams(TokenPaymentPresenter4.this);
						final TokenPaymentTransaction updatedTransaction = builder.build();
						// Zero commission goes straight to payWithToken; otherwise details are
						// shown first with the same params and card.
						final boolean requestCommissionInfo =
								transaction.getCommissionAmount() == 0D;
						if(requestCommissionInfo)
						{
							((TokenPaymentPresenterImpl) googlePayResolver.get()).payWithToken(updatedTransaction,
									paymentParams,
									new TokenPaymentListener(TokenPaymentPresenter4.this));
						}
						else
						{
							view.getHolder().showResultDetails(updatedTransaction,
									paymentParams,
									getPayeeParams(TokenPaymentPresenter4.this));
						}
					}

					@Override
					public void onError(Throwable error)
					{
						view.getHolder().onError(error);
					}
				};
		tokenPresenter.subscribe(tokenPresenter.api.getOrderDetails(request),
				new TokenPaymentPresenterImpl.OrderDetailsObserver(tokenPresenter, listener, listener, request));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded only when the Google Pay helper exists, which needs Google Pay enabled at
		// attach time.
		GooglePayHelper fingerprintPresenter = this.fingerprintPresenter;
		if(fingerprintPresenter != null)
		{
			fingerprintPresenter.onActivityResult(requestCode, resultCode, data);
		}
	}
}
