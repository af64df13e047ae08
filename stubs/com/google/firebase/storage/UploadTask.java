// Stand-in for Firebase Storage's upload: StorageReference.putBytes returns a plain
// Task<UploadTask.TaskSnapshot>, and this class only carries the snapshot type.
package com.google.firebase.storage;

import androidx.annotation.NonNull;

public final class UploadTask {

    private UploadTask() {
    }

    public static final class TaskSnapshot {

        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        @NonNull
        public StorageReference getStorage() {
            return storage;
        }
    }
}
