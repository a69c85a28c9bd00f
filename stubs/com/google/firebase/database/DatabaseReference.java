// Replacement for the Firebase Realtime Database client: a node of the in-memory database that
// holds its value and its children, and tells its listeners of the value when they are added and
// on every change.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final String key;
    private final Map<String, DatabaseReference> children = new HashMap<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private Object value;

    DatabaseReference(String key) {
        this.key = key;
    }

    public DatabaseReference child(String pathString) {
        DatabaseReference child = children.get(pathString);
        if (child == null) {
            child = new DatabaseReference(pathString);
            children.put(pathString, child);
        }
        return child;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        listener.onDataChange(new DataSnapshot(key, value));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** The writer's side: stores the value (null removes it) and tells this node's listeners. */
    public void setValue(Object value) {
        this.value = value;
        DataSnapshot snapshot = new DataSnapshot(key, value);
        for (ValueEventListener listener : listeners) {
            listener.onDataChange(snapshot);
        }
    }
}
