/*
 * Adapts an RxJava single observer so subclasses only supply onSuccess. Any error is printed to
 * the stack trace and then passed to an optional ErrorHandler.
 */
package unnamed;

import io.reactivex.observers.DisposableSingleObserver;

public abstract class CallbackSingleObserver<Model> extends DisposableSingleObserver<Model> {

    public ErrorHandler callback;

    public CallbackSingleObserver() {
    }

    public CallbackSingleObserver(ErrorHandler callback) {
        this.callback = callback;
    }

    @Override
    public abstract void onSuccess(Model result);

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();

        // With the no-argument constructor there is no handler, so errors are only printed.
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
