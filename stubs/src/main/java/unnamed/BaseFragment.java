// Stand-in for the Velvetec eCom SDK's fragment base: finds a view by id typed as the caller wants
// (kept out of the generic BaseFragment2 so screens that extend it raw get the typed result too).
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) getView().findViewById(id);
    }
}
