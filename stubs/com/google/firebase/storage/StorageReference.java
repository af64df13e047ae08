// Stand-in for Firebase Storage's reference: a path whose object is a file under the app's files dir.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** Writes the bytes to this reference's file; completes with a snapshot naming this reference. */
    @NonNull
    public Task<UploadTask.TaskSnapshot> putBytes(@NonNull byte[] bytes) {
        return later(() -> {
            File file = FirebaseStorage.fileFor(path);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return new UploadTask.TaskSnapshot(this);
        });
    }

    /** The file:// Uri of this reference's file; fails when nothing was uploaded here. */
    @NonNull
    public Task<Uri> getDownloadUrl() {
        return later(() -> {
            File file = FirebaseStorage.fileFor(path);
            if (!file.isFile()) {
                throw new FirebaseException("Object does not exist at location.");
            }
            return Uri.fromFile(file);
        });
    }

    private static <T> Task<T> later(Callable<T> op) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(op.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
