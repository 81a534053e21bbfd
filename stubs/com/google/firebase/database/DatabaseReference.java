/*
 * Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Returns nothing, unlike Firebase, whose setValue returns a Task.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
