package com.galmevio.shifu.data.net.rxjava;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * One set of subscriptions shared by the presenters. dispose() cancels all of them, whoever added
 * them; the next add starts a new set.
 */
public class DisposableManager {

    /**
     * Created lazily and replaced once disposed, because a disposed CompositeDisposable disposes
     * anything added to it at once.
     */
    private static CompositeDisposable compositeDisposable;

    private DisposableManager() {
    }

    /**
     * After dispose() this goes into a fresh set, so the new subscription stays live.
     */
    public static void add(Disposable disposable) {
        getCompositeDisposable().add(disposable);
    }

    public static void dispose() {
        getCompositeDisposable().dispose();
    }

    private static CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }
}
