// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): where a read comes from; the in-memory store is the server, so it changes nothing.
package com.google.firebase.firestore;

public enum Source {
    SERVER
}
