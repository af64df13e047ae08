// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): the documents a query found, in the query's order.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @NonNull
    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    @NonNull
    public <T> List<T> toObjects(@NonNull Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            objects.add(document.toObject(clazz));
        }
        return objects;
    }

    @NonNull
    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return getDocuments().iterator();
    }
}
