// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): a collection's path; hands out document references (random 20-character ids for
// new ones) and adds documents. As a Query it reads the whole collection.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.Map;

public class CollectionReference extends Query {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(String path) {
        super(path);
    }

    @NonNull
    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return document(id.toString());
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        return new DocumentReference(path + "/" + FirebaseFirestore.checkSegment(documentPath));
    }

    @NonNull
    public Task<DocumentReference> add(@NonNull Map<String, Object> data) {
        DocumentReference reference = document();
        reference.set(data);
        return FirebaseFirestore.complete(reference, null);
    }
}
