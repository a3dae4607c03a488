// Stand-in for the Velvetec eCom SDK base activity BaseActivity2: builds its presenter from the intent extras, sets the
// layout, binds the views and attaches the presenter.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

public abstract class BaseActivity2<P extends Presenter> extends AppCompatActivity implements BaseView {
    public P presenter;
    public boolean loading;

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).view = this;
        }
        presenter.onRestoreState(getIntent().getExtras());
        setContentView(getLayoutId());
        initViews();
        presenter.onAttach();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public FragmentManager getSupportFragments() {
        return getSupportFragmentManager();
    }

    public void showDialog(android.app.Dialog dialog) {
        dialog.show();
    }

    public void dismissKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void requestPermissions2(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public BaseActivity2 getActivity2() {
        return this;
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean isFinishing2() {
        return isFinishing();
    }

    @Override
    public ViewGroup getRootView() {
        return findViewById(android.R.id.content);
    }
}
