/*
 * Token payment screen titled with payment_title; its presenter gets lazy providers for the SDK's
 * token and Google Pay services.
 */
package unnamed;

import android.view.View;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity;

public class TokenPaymentFragment2 extends CommissionPaymentFragment<TokenPaymentView2, TokenPaymentActivity, BasePaymentTransaction>
        implements TokenPaymentContract2, View.OnClickListener {

    @Override
    public TransactionView<BasePaymentTransaction> getHolder() {
        return (TransactionView<BasePaymentTransaction>) getPresenter();
    }

    @Override
    public int getTitleResId() {
        return R.string.payment_title;
    }

    @Override
    public TokenPaymentView2 createPresenter() {
        // Wrapping the services in Lazy2 lets detachView dispose only a provider whose hasValue
        // reports a service.
        return new TokenPaymentPresenter3(
                new Lazy2<>(VelvetecSDK::getTokenPaymentService),
                new Lazy2<>(VelvetecSDK::getGPayService));
    }


}
