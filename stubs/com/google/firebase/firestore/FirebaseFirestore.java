/*
 * Stand-in for Cloud Firestore (Google's servers can't be had here): a small document store kept
 * in this process's memory. Paths alternate collection/document ids; documents are maps of fields.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** Document path to fields, in the order of creation. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    final List<Query.Watch> watches = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** Tells the listeners of the collection holding the document at [path]. */
    synchronized void changed(String path) {
        String collection = path.substring(0, path.lastIndexOf('/'));
        for (Query.Watch watch : new ArrayList<>(watches)) {
            if (watch.query.path.equals(collection)) watch.fire();
        }
    }
}
