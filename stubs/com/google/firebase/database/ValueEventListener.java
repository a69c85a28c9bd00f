// Replacement for the Firebase Realtime Database client: what a listener of a node's value gets.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
