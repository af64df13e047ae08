// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): one document's path; reads, writes (set/update/delete, applied to the store at
// once) and snapshot listeners, which hear every later write to the document.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(path + "/" + FirebaseFirestore.checkSegment(collectionPath));
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        synchronized (FirebaseFirestore.DOCS) {
            Task<DocumentSnapshot> failed = FirebaseFirestore.failedRead(path);
            return failed != null ? failed : FirebaseFirestore.complete(snapshot(), null);
        }
    }

    /** Replaces the document (increments count from the value it held). */
    @NonNull
    public Task<Void> set(@NonNull Map<String, Object> data) {
        synchronized (FirebaseFirestore.DOCS) {
            @SuppressWarnings("unchecked")
            Map<String, Object> fields = (Map<String, Object>) FieldValue.normalise(data, FirebaseFirestore.DOCS.get(path));
            write(fields);
        }
        return FirebaseFirestore.complete(null, null);
    }

    /** Changes the given fields of an existing document; fails with NOT_FOUND if there is none. */
    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> data) {
        synchronized (FirebaseFirestore.DOCS) {
            Map<String, Object> old = FirebaseFirestore.DOCS.get(path);
            if (old == null) {
                return FirebaseFirestore.complete(null, new FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND));
            }
            Map<String, Object> fields = new HashMap<>(old);
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                fields.put(entry.getKey(), FieldValue.normalise(entry.getValue(), old.get(entry.getKey())));
            }
            write(fields);
        }
        return FirebaseFirestore.complete(null, null);
    }

    @NonNull
    public Task<Void> update(@NonNull String field, @Nullable Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    /** Removes the document; its sub-collections stay. */
    @NonNull
    public Task<Void> delete() {
        synchronized (FirebaseFirestore.DOCS) {
            write(null);
        }
        return FirebaseFirestore.complete(null, null);
    }

    /** Fires once with the current state, then after every write to this document. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(path, listener);
        synchronized (FirebaseFirestore.DOCS) {
            FirebaseFirestore.LISTENERS.add(registration);
            registration.fire(snapshot());
        }
        return registration;
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, FirebaseFirestore.DOCS.get(path));
    }

    /** Stores fields (null deletes) and tells this document's listeners; caller holds the lock. */
    private void write(Map<String, Object> fields) {
        if (fields == null) {
            FirebaseFirestore.DOCS.remove(path);
        } else {
            FirebaseFirestore.DOCS.put(path, fields);
        }
        DocumentSnapshot snapshot = snapshot();
        for (Registration registration : FirebaseFirestore.LISTENERS) {
            if (registration.path.equals(path)) {
                registration.fire(snapshot);
            }
        }
    }

    static final class Registration implements ListenerRegistration {
        final String path;
        final EventListener<DocumentSnapshot> listener;
        volatile boolean active = true;

        Registration(String path, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.listener = listener;
        }

        void fire(DocumentSnapshot snapshot) {
            FirebaseFirestore.post(() -> {
                if (active) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.DOCS) {
                FirebaseFirestore.LISTENERS.remove(this);
            }
        }
    }
}
