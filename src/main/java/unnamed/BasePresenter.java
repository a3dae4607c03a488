/*
 * Default presenter that keeps the attached view in a public field and gives each lifecycle hook
 * an empty or always-true body, so subclasses override only the hooks they need.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BasePresenter<Activity extends BaseView> implements Presenter<Activity> {
    public Activity view;

    /**
     * Usable only while a view is attached, because detachView sets the field to null.
     */
    public Context getContext() {
        return view.getActivity2();
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }

    @Override
    public void onActivityResult(int customCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onRestoreState(Bundle savedInstanceState) {
        return true;
    }

    public void onSaveState(Bundle outState) {

    }
}
