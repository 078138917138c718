/* Stand-in for a Firestore document (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String id) {
        return new CollectionReference(store, path + "/" + id);
    }

    public Task<DocumentSnapshot> get() {
        synchronized (store) {
            return Task.forResult(new DocumentSnapshot(getId(), store.documents.get(path)));
        }
    }

    /** Replaces the document's fields, creating it when needed. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (store) {
            store.documents.put(path, new LinkedHashMap<>(data));
        }
        store.changed(path);
        return Task.forResult(null);
    }

    /** Removes the document, if there is one. */
    public Task<Void> delete() {
        synchronized (store) {
            store.documents.remove(path);
        }
        store.changed(path);
        return Task.forResult(null);
    }

    /** Replaces the document's fields with those of [object] (by their names). */
    public Task<Void> set(Object object) {
        return set(ClassMapper.toMap(object));
    }

    /** Changes the given fields of an existing document; fails when there is none. */
    public Task<Void> update(Map<String, Object> data) {
        synchronized (store) {
            Map<String, Object> fields = store.documents.get(path);
            if (fields == null) {
                return Task.forException(new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            fields.putAll(data);
        }
        store.changed(path);
        return Task.forResult(null);
    }
}
