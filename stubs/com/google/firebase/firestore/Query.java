/* Stand-in for a Firestore query (see FirebaseFirestore): the documents of a collection. */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore store;
    final String path;
    final int limit;

    Query(FirebaseFirestore store, String path, int limit) {
        this.store = store;
        this.path = path;
        this.limit = limit;
    }

    /**
     * No check that the limit is positive, unlike Firestore, which throws; the long is also cut to
     * an int.
     */
    public Query limit(long limit) {
        return new Query(store, path, (int) limit);
    }

    QuerySnapshot snapshot() {
        List<DocumentSnapshot> found = new ArrayList<>();
        synchronized (store) {
            // Documents come in creation order, not sorted by document id as Firestore returns
            // them by default.
            for (Map.Entry<String, Map<String, Object>> doc : store.documents.entrySet()) {
                String key = doc.getKey();
                if (found.size() < limit && key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                    found.add(new DocumentSnapshot(key.substring(path.length() + 1), doc.getValue()));
                }
            }
        }
        return new QuerySnapshot(found);
    }

    /** The listener gets the documents now, then again at each change, on the main thread. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Watch watch = new Watch(this, listener);
        synchronized (store) {
            store.watches.add(watch);
        }
        watch.fire();
        return () -> {
            synchronized (store) {
                store.watches.remove(watch);
            }
        };
    }

    static final class Watch {
        final Query query;
        final EventListener<QuerySnapshot> listener;

        Watch(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        void fire() {
            QuerySnapshot snapshot = query.snapshot();
            new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
        }
    }
}
