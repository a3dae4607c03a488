// Stand-in for the Velvetec eCom SDK base fragment BaseFragment2: makes its presenter, gives it the arguments,
// inflates the layout, binds the views, applies the SDK style and attaches the presenter.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;


import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.data.style.AppStyle;

public abstract class BaseFragment2<P extends Presenter, A extends FragmentContainerActivity> extends BaseFragment {
    public P presenter;
    public boolean loading;

    public abstract P createPresenter();

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initViews() {
        bindViews();
    }

    public void bindViews() {
    }

    public void applyStyle(AppStyle style) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).view = (BaseView) this;
        }
        presenter.onRestoreState(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        applyStyle(VelvetecSDK.getAppStyle());
        presenter.onAttach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public A getHostActivity() {
        return (A) getActivity();
    }

    public A getActivity2() {
        return getHostActivity();
    }

    public TransactionView getHolder() {
        return getHostActivity();
    }

    public TransactionView getTransactionView() {
        return getHolder();
    }

    public PaymentFlowController getController() {
        return (PaymentFlowController) getHostActivity();
    }

    public void hideKeyboard() {
        if (getView() != null) {
            ((InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isFinishing2() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public void requestPermissions2(int requestCode, String... permissions) {
        requestPermissions(permissions, requestCode);
    }

    public boolean hasPermissions(String... permissions) {
        return getHostActivity().hasPermissions(permissions);
    }

    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public ViewGroup getRootView() {
        return (ViewGroup) getView();
    }
}
