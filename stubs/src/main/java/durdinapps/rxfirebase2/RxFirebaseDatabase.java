/*
 * Stand-in for RxFirebase2's RxFirebaseDatabase (durdinapps.rxfirebase2, not served by any registry
 * here): RxJava 2 wrappers over the Realtime Database stand-in. A one-time read is a Maybe that is
 * empty when nothing is stored at the location; a live read is a Flowable that emits the current
 * value and each change until it is disposed; a write is a Completable.
 */
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

public class RxFirebaseDatabase {

    public static Maybe<DataSnapshot> observeSingleValueEvent(DatabaseReference ref) {
        // Only the data callback is wired, so unlike RxFirebase2, a cancelled read never ends this
        // Maybe with an error.
        return Maybe.create(emitter -> ref.addListenerForSingleValueEvent(snapshot -> {
            if (snapshot.exists()) {
                emitter.onSuccess(snapshot);
            } else {
                emitter.onComplete();
            }
        }));
    }

    public static <T> Maybe<T> observeSingleValueEvent(DatabaseReference ref, Class<T> clazz) {
        return observeSingleValueEvent(ref, snapshot -> snapshot.getValue(clazz));
    }

    public static <T> Maybe<T> observeSingleValueEvent(DatabaseReference ref,
                                                       Function<? super DataSnapshot, ? extends T> mapper) {
        return observeSingleValueEvent(ref).map(mapper);
    }

    public static Flowable<DataSnapshot> observeValueEvent(DatabaseReference ref) {
        return Flowable.create(emitter -> {
            // Changes are announced on the writing thread, so writes from two threads must not overlap here.
            FlowableEmitter<DataSnapshot> serialized = emitter.serialize();
            ValueEventListener listener = serialized::onNext;
            emitter.setCancellable(() -> ref.removeEventListener(listener));
            ref.addValueEventListener(listener);
        }, BackpressureStrategy.BUFFER);
    }

    public static <T> Flowable<T> observeValueEvent(DatabaseReference ref, Class<T> clazz) {
        return observeValueEvent(ref, snapshot -> snapshot.getValue(clazz));
    }

    public static <T> Flowable<T> observeValueEvent(DatabaseReference ref,
                                                    Function<? super DataSnapshot, ? extends T> mapper) {
        return observeValueEvent(ref).map(mapper);
    }

    public static Completable setValue(DatabaseReference ref, Object value) {
        return Completable.create(emitter -> ref.setValue(value).addOnCompleteListener(Runnable::run, task -> {
            if (task.isSuccessful()) {
                emitter.onComplete();
            } else {
                emitter.onError(task.getException());
            }
        }));
    }
}
