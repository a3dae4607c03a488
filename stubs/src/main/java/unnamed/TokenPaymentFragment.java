// Stand-in for the Velvetec eCom SDK fragment TokenPaymentFragment: the token payment screen with its view names.
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvetec.ecomsdk.ui.widget.AmountInputWidget;

public class TokenPaymentFragment extends TokenPaymentFragment3 {
    public AmountInputWidget amountView;
    public View cardDividerView;
    public TextView cardNumberView;
    public View cardView;
    public TextView googlePayTitle;
    public View paymentMethodDivider;
    public TextView paymentMethodTitle;

    public static TokenPaymentFragment newInstance(BasePaymentTransaction transaction) {
        TokenPaymentFragment fragment = new TokenPaymentFragment();
        fragment.setArguments(PaymentResultFragment.createArguments(transaction));
        return fragment;
    }

    public void hideKeyboardDelayed() {
        getView().postDelayed(this::hideKeyboard, 300);
    }

    public void setCvvRequired(boolean required) {
        cvvInput.setVisibility(required ? View.VISIBLE : View.GONE);
    }
}
