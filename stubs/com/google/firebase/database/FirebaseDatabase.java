/*
 * Stand-in for Firebase Realtime Database (a server, replaced here): a small working database kept
 * in memory for as long as the app runs. Values are Strings, Booleans, Longs (every whole number,
 * as in Firebase), Doubles and maps of these; writing null removes a value. As in Firebase,
 * listeners are called later on the main thread, never inside the call that adds them, and a value
 * listener is called again whenever what it sees changes.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Runnable> valueListeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<>(Arrays.asList(path.split("/"))));
    }

    void listen(final Query query, final ValueEventListener listener, boolean persistent) {
        Runnable delivery = new Runnable() {
            private boolean delivered;
            private Object seen;

            @Override
            public void run() {
                DataSnapshot snapshot = query.read();
                if (!delivered || !Objects.equals(seen, snapshot.getValue())) {
                    delivered = true;
                    seen = snapshot.getValue();
                    listener.onDataChange(snapshot);
                }
            }
        };
        if (persistent) {
            valueListeners.add(delivery);
        }
        post(delivery);
    }

    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return normalize(node);
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            if (!(node.get(key) instanceof Map)) {
                node.put(key, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        Object stored = normalize(value);
        if (stored == null) {
            node.remove(path.get(path.size() - 1));
        } else {
            node.put(path.get(path.size() - 1), stored);
        }
        for (Runnable delivery : valueListeners) {
            post(delivery);
        }
    }

    private void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    /** A deep copy in the database's own types; an empty map is no value at all. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    copy.put(String.valueOf(entry.getKey()), child);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) ? (Object) (long) number : (Object) number;
        }
        return value;
    }
}
