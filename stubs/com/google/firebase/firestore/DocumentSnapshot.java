// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): a document's fields as they were when read (or when a listener was told).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class DocumentSnapshot {

    private final DocumentReference reference;
    private final Map<String, Object> fields; // null when the document does not exist

    DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
        this.reference = reference;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    @Nullable
    public Object get(@NonNull String field) {
        return fields == null ? null : fields.get(field);
    }

    @Nullable
    public String getString(@NonNull String field) {
        return typed(field, String.class);
    }

    @Nullable
    public Long getLong(@NonNull String field) {
        Number number = typed(field, Number.class);
        return number == null ? null : number.longValue();
    }

    @Nullable
    public Boolean getBoolean(@NonNull String field) {
        return typed(field, Boolean.class);
    }

    @NonNull
    public String getId() {
        return reference.getId();
    }

    @NonNull
    public DocumentReference getReference() {
        return reference;
    }

    /** The document mapped onto a new type object, or null if the document does not exist. */
    @Nullable
    public <T> T toObject(@NonNull Class<T> valueType) {
        return fields == null ? null : ClassMapper.toObject(fields, valueType, getId());
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }
}
