/*
 * Stand-in for RxFirebase2's DataSnapshotMapper (durdinapps.rxfirebase2, not served by any registry
 * here): mappers from a snapshot of the Realtime Database stand-in to the app's classes.
 */
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSnapshotMapper<T, U> implements Function<T, U> {

    private DataSnapshotMapper() {
    }

    /** Maps every child of the snapshot onto the class, in Firebase key order. */
    public static <U> DataSnapshotMapper<DataSnapshot, List<U>> listOf(Class<U> clazz) {
        return new DataSnapshotMapper<DataSnapshot, List<U>>() {
            @Override
            public List<U> apply(DataSnapshot snapshot) {
                List<U> list = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    list.add(child.getValue(clazz));
                }
                return list;
            }
        };
    }
}
