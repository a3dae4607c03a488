/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): a location in the
 * local tree kept by FirebaseDatabase. Reads and listeners answer from that tree, and writes change
 * it in memory.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The location below this one; the path may hold several parts split by "/". */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(ValueMapper.path(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Replaces the data at this location. Null, an empty map or an empty list removes it. Lists are
     * stored as children keyed 0..n and objects by their getters and public fields.
     */
    public Task<Void> setValue(Object value) {
        // Listeners run here before this returns; Firebase calls them later on the main thread.
        database.write(path, ValueMapper.toNode(value));
        return Tasks.forResult(null);
    }

    /** Calls the listener with the current value now and again after every change here. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** Calls the listener once with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(database.read(path));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
