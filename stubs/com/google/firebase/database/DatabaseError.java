// Replacement for the Firebase Realtime Database client: the error that cancels a listener. The
// in-memory database has no permissions or network to fail, so it never makes one.
package com.google.firebase.database;

public class DatabaseError {
}
