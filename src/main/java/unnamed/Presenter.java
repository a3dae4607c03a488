/*
 * Lifecycle hooks a screen forwards to its presenter, from attach and state restore through to
 * detach; isEnabled returns true unless overridden.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public interface Presenter<Activity extends BaseView> {
    void onAttach();

    default boolean isEnabled() {
        return true;
    }

    void detachView();

    boolean onRestoreState(Bundle savedInstanceState);

    void onActivityResult(int customCode, int resultCode, Intent data/*nullable*/);

    void onVisibilityChanged(int visibility);
}
