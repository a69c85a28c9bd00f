// Replacement for the Firebase Realtime Database client: a node's name and its value when read.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The value as the given type, or null where the node is missing. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
