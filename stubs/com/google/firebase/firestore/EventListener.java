// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): the callback a snapshot listener receives.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {
    void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
