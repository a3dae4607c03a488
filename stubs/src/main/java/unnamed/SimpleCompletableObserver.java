// Stand-in for the Velvetec eCom SDK class SimpleCompletableObserver: a Completable observer whose callbacks do nothing unless overridden.
package unnamed;

import io.reactivex.observers.DisposableCompletableObserver;

public class SimpleCompletableObserver extends DisposableCompletableObserver {
    @Override
    public void onStart() {
    }

    public void onSuccess() {
        onComplete();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
