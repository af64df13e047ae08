// Stand-in for Firebase Storage: objects are files under the app's files dir ("firebase-storage/").
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    @NonNull
    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** The file that holds the object at path. */
    static File fileFor(String path) {
        Context context;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialised) {
            context = ActivityThread.currentApplication();
        }
        return new File(new File(context.getFilesDir(), "firebase-storage"), path);
    }
}
