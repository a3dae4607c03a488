/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): one local JSON tree in
 * place of the remote database. The tree is loaded from the JSON file named by the system property
 * "firebase.database.file" when the instance is first asked for; without the property it starts
 * empty. Writes stay in memory and are announced to the live listeners whose value they change.
 */
package com.google.firebase.database;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final String DATABASE_FILE_PROPERTY = "firebase.database.file";

    private static FirebaseDatabase instance;

    /** Replaced, never changed in place, so snapshots can share its parts. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // Unlike Firebase, where getInstance throws until a FirebaseApp is initialized, this
            // needs no app setup.
            instance = new FirebaseDatabase(load(System.getProperty(DATABASE_FILE_PROPERTY)));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    private static Object load(String file) {
        if (file == null) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return ValueMapper.fromJson(JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the database file " + file, e);
        }
    }

    synchronized DataSnapshot read(List<String> path) {
        return snapshot(path, nodeAt(root, path));
    }

    void listen(List<String> path, ValueEventListener listener) {
        DataSnapshot current;
        synchronized (this) {
            registrations.add(new Registration(path, listener));
            current = snapshot(path, nodeAt(root, path));
        }
        // Called before addValueEventListener returns; Firebase delivers the first value later on
        // the main thread.
        listener.onDataChange(current);
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    /** Puts the node at the path, then tells each listener at, above or below it whose value changed. */
    void write(List<String> path, Object node) {
        List<Registration> changed = new ArrayList<>();
        List<DataSnapshot> snapshots = new ArrayList<>();
        synchronized (this) {
            Object before = root;
            root = replace(root, path, 0, node);
            for (Registration registration : registrations) {
                if (!related(registration.path, path)) {
                    continue;
                }
                Object now = nodeAt(root, registration.path);
                if (!Objects.equals(nodeAt(before, registration.path), now)) {
                    changed.add(registration);
                    snapshots.add(snapshot(registration.path, now));
                }
            }
        }
        for (int i = 0; i < changed.size(); i++) {
            changed.get(i).listener.onDataChange(snapshots.get(i));
        }
    }

    private static DataSnapshot snapshot(List<String> path, Object node) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node);
    }

    private static Object nodeAt(Object node, List<String> path) {
        for (String part : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    /** A copy of the node with the value at path[index..] replaced; maps left empty disappear. */
    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>(ValueMapper.KEY_ORDER);
        if (node instanceof Map) {
            children.putAll((Map<String, Object>) node);
        }
        String key = path.get(index);
        Object child = replace(children.get(key), path, index + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    /** True when one path is the other or lies below it. */
    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
