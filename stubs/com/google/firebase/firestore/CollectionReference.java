/* Stand-in for a Firestore collection (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore store, String path) {
        super(store, path, Integer.MAX_VALUE);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(store, path + "/" + id);
    }

    /** Creates a document with a new id holding the fields. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference doc = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        doc.set(data);
        return Task.forResult(doc);
    }
}
