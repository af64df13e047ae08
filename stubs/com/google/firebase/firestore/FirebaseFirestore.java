// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): the entry point and the one process-wide store. Every document is kept under its
// full path ("Users/u1/FriendList/u2"), so sub-collections outlive a deleted parent as in Firestore.
// Calls answer through real Tasks completed later on the main looper, as on a device.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** The fields of every existing document, keyed by document path; also the store's lock. */
    static final Map<String, Map<String, Object>> DOCS = new HashMap<>();
    static final List<DocumentReference.Registration> LISTENERS = new ArrayList<>();
    /** Path prefixes whose reads fail as if the device were offline (set by tests only). */
    static final Set<String> FAILING_READS = new HashSet<>();

    private FirebaseFirestore() {
    }

    @NonNull
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(checkSegment(collectionPath));
    }

    /** Empties the store and silences every listener (for tests only). */
    public static void resetForTests() {
        synchronized (DOCS) {
            DOCS.clear();
            for (DocumentReference.Registration registration : LISTENERS) {
                registration.active = false;
            }
            LISTENERS.clear();
            FAILING_READS.clear();
        }
    }

    /** From now until the next reset, reads of paths starting with pathPrefix fail UNAVAILABLE (for tests only). */
    public static void failReadsForTests(@NonNull String pathPrefix) {
        synchronized (DOCS) {
            FAILING_READS.add(pathPrefix);
        }
    }

    /** A failed read Task if path is set to fail, else null; caller holds the lock. */
    static <T> Task<T> failedRead(String path) {
        for (String prefix : FAILING_READS) {
            if (path.startsWith(prefix)) {
                return complete(null, new FirebaseFirestoreException(
                        "UNAVAILABLE: The client is offline: " + path, FirebaseFirestoreException.Code.UNAVAILABLE));
            }
        }
        return null;
    }

    static String checkSegment(String segment) {
        if (segment == null) {
            throw new NullPointerException("Provided path must not be null.");
        }
        if (segment.isEmpty() || segment.contains("/")) {
            throw new IllegalArgumentException("Invalid path segment: '" + segment + "'");
        }
        return segment;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A Task that succeeds with result (or fails with error) once the main looper runs. */
    static <T> Task<T> complete(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (error == null) {
                source.setResult(result);
            } else {
                source.setException(error);
            }
        });
        return source.getTask();
    }
}
