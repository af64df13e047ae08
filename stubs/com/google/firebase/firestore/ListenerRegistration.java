// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): the handle that stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
