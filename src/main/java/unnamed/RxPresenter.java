/*
 * Base for presenters that run RxJava work on a background executor and deliver results on the
 * main thread. Each subscribe method wraps the caller's observer in a forwarder that checks
 * isDisposed() before passing on an event. The subscription goes into one shared
 * CompositeDisposable, so dispose() stops every pending delivery at once.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxPresenter {

    public final SchedulerProvider schedulers;
    public final JobExecutor executor;
    public final ErrorFactory errorFactory;
    /**
     * After this CompositeDisposable is disposed, it disposes any later addition immediately, so
     * subscriptions made after dispose() deliver nothing.
     */
    public final CompositeDisposable disposables;

    public RxPresenter(JobExecutor executor, SchedulerProvider schedulers, ErrorFactory errorFactory) {
        this.executor = executor;
        this.schedulers = schedulers;
        this.errorFactory = errorFactory;
        this.disposables = new CompositeDisposable();
    }

    /**
     * The work runs on threads from executor and results are observed on schedulers.mainThread();
     * only the wrapper is stored, and the wrapper stops forwarding to callback once disposed.
     */
    public synchronized void subscribeCompletable(Completable single, SimpleCompletableObserver callback) {

        final Disposable subscribe = single
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainThread())
                .subscribeWith(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (!isDisposed()) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isDisposed()) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (!isDisposed()) {
                            callback.onStart();
                        }
                    }
                });
        disposables.add(subscribe);

    }

    /**
     * Same pattern for a Single: target is never added to disposables itself; disposing the
     * wrapper cuts it off.
     */
    public synchronized <Model> void subscribeSingle(Single<Model> single, final CallbackSingleObserver<Model> target) {

        final Disposable subscribe = single
                .subscribeOn(Schedulers.from(executor))
                .observeOn(schedulers.mainThread())
                .subscribeWith(new CallbackSingleObserver<Model>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!isDisposed()) {
                            target.onError(e);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (!isDisposed()) {
                            target.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Model model) {
                        if (!isDisposed()) {
                            target.onSuccess(model);
                        }
                    }
                });
        disposables.add(subscribe);

    }

    /**
     * Disposes every subscription made through this presenter.
     */
    public void dispose(){
        disposables.dispose();
    }
}
