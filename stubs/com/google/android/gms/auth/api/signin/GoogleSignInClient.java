// Stand-in for Google Sign-In's client: hands out the sign-in Intent for the host's account chooser.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    @NonNull
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** Nothing is remembered between sign-ins, so this only answers, later on the main looper. */
    @NonNull
    public Task<Void> signOut() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
