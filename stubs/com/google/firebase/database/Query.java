/*
 * Stand-in for Firebase Realtime Database's Query (see FirebaseDatabase): a location, optionally
 * narrowed to the children whose key `orderBy` holds the string `equalTo`.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    DataSnapshot read() {
        Object value = database.read(path);
        if (orderBy != null && value instanceof Map) {
            // Matches come back in key order, unlike Firebase, which orders a query's children by
            // their orderByChild value.
            Map<String, Object> matches = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = entry.getValue();
                if (child instanceof Map && equalTo.equals(((Map<?, ?>) child).get(orderBy))) {
                    matches.put((String) entry.getKey(), child);
                }
            }
            value = matches.isEmpty() ? null : matches;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
    }
}
