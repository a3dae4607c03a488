/*
 * Shows the success screen after a payment, from which the user can download a receipt or send it
 * to an email address. initViews finds and wires the widgets, and applyStyle reads those fields,
 * so it needs initViews to have run first. The presenter built in createPresenter is a
 * ReceiptDownloadFragment, which validates the email and downloads and sends receipts. The click
 * and validation handlers cast the presenter to that type. newInstance stores the transaction as a
 * serialized TRANSACTION argument.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class PaymentSuccessFragment extends BaseFragment2 implements PaymentSuccessView,
        View.OnClickListener, InputWidget.OnValidateListener, StyledView {

    public InputWidget emailInput;
    public TextView downloadButton;
    public BtnWidget sendButton;
    public ImageView iconView;

    @Override
    public void applyStyle(AppStyle appStyle) {
        super.applyStyle(appStyle);
        if (appStyle == null) {
            return;
        }
        // An icon id of -1 keeps the image set in the layout.
        if (appStyle.getIconSuccess() != -1) {
            iconView.setImageResource(appStyle.getIconSuccess());
        }
        TextView descriptionLabel = (TextView) findView(R.id.txt_success_description);
        emailInput.setStyle(appStyle.getEditTextStyle());
        Utils.applyTextStyle(descriptionLabel, appStyle.getDescriptionTextStyle());
        Utils.applyTextStyle(downloadButton, appStyle.getPaymentSuccessDownload());
        // Only the button style is null-checked; the other styles are passed on as they are.
        if (appStyle.getButtonStyle() != null) {
            sendButton.setStyle(appStyle.getButtonStyle());
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.payment_success_title;
    }

    @Override
    public void initViews() {
        iconView = (ImageView) findView(R.id.img_success);
        downloadButton = (TextView) findView(R.id.btn_payment_success_download);
        emailInput = (InputWidget) findView(R.id.iw_payment_success_email);
        sendButton = (BtnWidget) findView(R.id.btn_payment_success_send);

        downloadButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Send stays disabled until onInputChanged finds a valid email.
        sendButton.setEnabled(false);
        emailInput.setOnValidateListener(this);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setErrorText(getString(R.string.payment_success_email_error));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_success;
    }

    @Override
    public Presenter createPresenter() {
        // Needs the fragment attached, since getActivity supplies the system DownloadManager.
        return new ReceiptDownloadFragment(VelvetecSDK.getReceiptService(),
                (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    public static PaymentSuccessFragment newInstance(BasePaymentTransaction transaction) {
        Bundle args = new Bundle();
        args.putSerializable("TRANSACTION", transaction);
        PaymentSuccessFragment paymentSuccessFragment = new PaymentSuccessFragment();
        paymentSuccessFragment.setArguments(args);
        return paymentSuccessFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_payment_success_download) {
            ((ReceiptDownloadFragment) presenter).downloadReceipt();
        } else if (id == R.id.btn_payment_success_send) {
            ((ReceiptDownloadFragment) presenter).sendReceipt(emailInput.getText());
        }
    }

    @Override
    public void onInputChanged(InputWidget inputWidget) {
        // Re-evaluated on each change, so clearing or breaking the email disables send again.
        sendButton.setEnabled(emailInput.isValid());
    }

    @Override
    public boolean validateInput(InputWidget inputWidget, String number) {
        // Only the email widget can validate; any other widget id yields false.
        if (inputWidget.getId() == R.id.iw_payment_success_email) {
            return ((ReceiptDownloadFragment) presenter).isValidEmail(number);
        }
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading locks all three controls. The keyboard is hidden only when loading starts, and
        // unlocking leaves it as it is.
        sendButton.setLoading(loading);
        emailInput.setEnabled(!loading);
        downloadButton.setClickable(!loading);
        if (loading) {
            hideKeyboard();
        }
    }
}
