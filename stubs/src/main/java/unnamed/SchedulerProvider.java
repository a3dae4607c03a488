// Stand-in for the Velvetec eCom SDK class SchedulerProvider: the scheduler results are observed on.
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SchedulerProvider {
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
