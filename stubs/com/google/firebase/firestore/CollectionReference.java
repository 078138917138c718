/* Stand-in for a Firestore collection (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class CollectionReference extends Query {
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    CollectionReference(FirebaseFirestore store, String path) {
        super(store, path, Integer.MAX_VALUE);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(store, path + "/" + id);
    }

    /** A new document with an id of its own (twenty letters and digits). */
    public DocumentReference document() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return document(id.toString());
    }

    /** Creates a document with a new id holding the fields. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference doc = document();
        doc.set(data);
        return Task.forResult(doc);
    }
}
