/*
 * Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase): the in-memory
 * database never refuses a read, so none is ever made.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
