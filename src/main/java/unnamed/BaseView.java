/*
 * Operations a presenter can ask of its screen: permissions, the hosting activity, starting
 * activities for a result, the loading state and the root layout.
 */
package unnamed;

import android.content.Intent;
import android.view.ViewGroup;

public interface BaseView<Activity extends BaseActivity2> {
    void requestPermissions2(int requestCode, String... permissions);

    boolean hasPermissions(String... permission);

    Activity getActivity2();

    void startActivityForResult2(Intent intent, int requestCode);

    void setLoading(boolean loading);

    boolean isFinishing2();

    ViewGroup getRootView();
}
