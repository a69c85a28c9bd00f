// Replacement for the Firebase Realtime Database client, which the registries here do not serve:
// one in-memory database for the whole app.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final DatabaseReference root = new DatabaseReference(null);

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return root;
    }
}
