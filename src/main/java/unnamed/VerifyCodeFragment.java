/*
 * An abstract fragment for entering a numeric code, generic over the presenter, host activity and
 * transaction types. bindViews sets up the code field and the confirm button. Any change runs
 * onInputValidated, which enables confirm from the widget's own validate. Confirm, or Done on the
 * keyboard while confirm is enabled, switches to loading and sends the code to the presenter when
 * it is a CodeVerificationPresenter. Subclasses supply the layout-independent parts such as the
 * presenter.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public abstract class VerifyCodeFragment<K extends MvpPresenter, S extends BaseActivity, T extends Transaction>
        extends BaseFragment2<K, S> implements VerifyCodeView<S, T>, View.OnClickListener, InputWidget.OnValidateListener, StyledView {

    /**
     * input view for code
     */
    public InputWidget codeInput;

    /**
     * confirm button
     */
    public BtnWidget confirmButton;

    //region lifecycle
    @Override
    public int getTitleResId() {
        return R.string.verify_2d_title;
    }

    @Override
    public void bindViews() {
        // The field takes digits only, centred, with at most 6 characters. The keyboard opens 300
        // ms later and its action key is set to Done.
        codeInput = (InputWidget) findView(R.id.iw_verify_2d_code);
        confirmButton = (BtnWidget) findView(R.id.btn_verify_2d_confirm);

        confirmButton.setOnClickListener(this);
        codeInput.setOnValidateListener(this);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setGravity(Gravity.CENTER_HORIZONTAL);
        codeInput.setMaxLength(6);
        codeInput.postDelayed(() -> focusCodeInput(), 300);

        codeInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.getEditText().setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_verify_2d;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Done does nothing while confirm is disabled, so the keyboard cannot send an unvalidated
        // code.
        if (actionId == EditorInfo.IME_ACTION_DONE && confirmButton.isEnabled()) {
            hideKeyboard();
            onClick(confirmButton);
        }
        return false;
    }

    //endregion lifecycle
    //region view callbacks

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_verify_2d_confirm) {
            // Loading starts before the presenter type check, locking the field and showing
            // progress on the button.
            setLoading(true);

            K currentPresenter = presenter;
            if (currentPresenter instanceof CodeVerificationPresenter) {
                ((CodeVerificationPresenter) currentPresenter).verifyCode(codeInput.getText());
            }
        }
    }

    @Override
    public boolean onInputTextValidate(InputWidget view, String text) {
        // Every text is accepted here. Whether confirm is enabled is decided in onInputValidated
        // from the widget's validate.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The code field is measured again with unspecified bounds each time the fragment resumes.
        codeInput.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    //endregion view callbacks
    //region of view implementation
    @Override
    public void onInputValidated(InputWidget view) {
        confirmButton.setEnabled(view.validate());
    }

    /**
     * Apply style for {@link VerifyCodeFragment} views.
     *
     * @param style style to apply.
     */
    @Override
    public void applyStyle(AppStyle style) {
        super.applyStyle(style);
        if (style == null) {
            return;
        }

        TextView descriptionTxt = (TextView) findView(R.id.txt_verify_2d_description);

        codeInput.setStyle(style.getEditTextStyle());
        // Styling also puts focus on the code field.
        codeInput.requestFocus();
        confirmButton.setStyle(style.getButtonStyle());
        UiUtils.applyTextStyle(descriptionTxt, style.getDescriptionTextStyle());
    }

    /**
     * Builds the fragment arguments holding the transaction.
     *
     * @param transaction transactions object.
     * @return a bundle with the transaction.
     */
    public static Bundle newArguments(BasePaymentTransaction transaction) {
        // The transaction is stored as a Serializable under the key TRANSACTION. The caller must
        // attach the bundle as the fragment's arguments.
        Bundle arguments = new Bundle();

        arguments.putSerializable("TRANSACTION", transaction);

        return arguments;
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, the field is disabled so the code cannot change during verification.
        confirmButton.setLoading(loading);
        codeInput.setEnabled(!loading);
    }

    private void focusCodeInput() {
        // Skips the delayed keyboard call if loading has already started or the view field is
        // gone.
        if (isLoading() || codeInput == null) {
            return;
        }

        KeyboardUtils.showKeyboard(codeInput.getEditText());
    }

    //endregion of view implementation
}
