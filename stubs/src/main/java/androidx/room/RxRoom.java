/*
 * Stand-in for Room's RxJava 2 helpers (androidx.room:room-rxjava2 2.2.x, not served: only 2.0.0,
 * which lacks these methods, and 2.8.x, which needs a newer Room). Holds the members that the
 * generated LastNotificationIdDao_Impl calls.
 */
package androidx.room;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

    private RxRoom() {
    }

    /** Runs the query on subscribe; a null result fails the Single as the DAO's query throws. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }

    /**
     * Runs the query on subscribe and again each time one of the tables changes; null results are
     * skipped.
     */
    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction,
            String[] tableNames, Callable<T> callable) {
        Observable<Object> changes = Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(Arrays.asList(tableNames));
        });
        // Room runs these on its own query or transaction executor; this stub uses Schedulers.io()
        // and runInTransaction.
        return changes.observeOn(Schedulers.io())
                .concatMapMaybe(change -> io.reactivex.Maybe.fromCallable(() -> inTransaction
                        ? database.runInTransaction(callable) : callable.call()));
    }
}
