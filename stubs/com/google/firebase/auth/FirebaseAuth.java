// Stand-in for Firebase Authentication: accounts live in memory, keyed by e-mail; every call
// answers through a real Task completed later on the main looper, as the sign-in service would.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Forgets every account and signs out. */
    public static void resetForTests() {
        INSTANCE.accounts.clear();
        INSTANCE.currentUser = null;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @Nullable
    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    @NonNull
    public Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        // Any string is accepted as the e-mail, only trimmed and lower-cased by key, whereas
        // Firebase rejects a badly formatted address with FirebaseAuthInvalidCredentialsException.
        return later(() -> {
            if (accounts.containsKey(key(email))) {
                // Failures in this class are plain FirebaseException carrying Firebase's messages.
                // They are not the FirebaseAuthUserCollisionException,
                // FirebaseAuthInvalidUserException, FirebaseAuthInvalidCredentialsException or
                // FirebaseAuthWeakPasswordException subclasses the real service gives, so
                // instanceof checks on those types never match.
                throw new FirebaseException("The email address is already in use by another account.");
            }
            checkPassword(password);
            FirebaseUser user = new FirebaseUser(newUid(), key(email), password, null, null, "password");
            accounts.put(user.getEmail(), user);
            return signedIn(user);
        });
    }

    @NonNull
    public Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        return later(() -> {
            FirebaseUser user = accounts.get(key(email));
            if (user == null) {
                throw new FirebaseException("There is no user record corresponding to this identifier. "
                        + "The user may have been deleted.");
            }
            if (user.password == null || !user.password.equals(password)) {
                throw new FirebaseException("The password is invalid or the user does not have a password.");
            }
            return signedIn(user);
        });
    }

    @NonNull
    public Task<Void> sendPasswordResetEmail(@NonNull String email) {
        // No e-mail is sent here; the Task only reports whether an account with that address
        // exists.
        return later(() -> {
            if (!accounts.containsKey(key(email))) {
                throw new FirebaseException("There is no user record corresponding to this identifier. "
                        + "The user may have been deleted.");
            }
            return null;
        });
    }

    /**
     * Signs in the Google account the credential's id token names, creating it on first use. An
     * existing password account with that e-mail becomes the Google account (its password stops
     * working), as Firebase does for an unverified e-mail.
     */
    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        return later(() -> {
            String[] account = GoogleAuthProvider.readIdToken(credential.idToken);
            if (account == null) {
                throw new FirebaseException("The supplied auth credential is malformed or has expired.");
            }
            FirebaseUser user = accounts.get(key(account[0]));
            if (user == null) {
                user = new FirebaseUser(newUid(), key(account[0]), null, account[1], null, "google.com");
                accounts.put(user.getEmail(), user);
            } else if (!"google.com".equals(user.providerId)) {
                user.providerId = "google.com";
                user.password = null;
            }
            return signedIn(user);
        });
    }

    private AuthResult signedIn(FirebaseUser user) {
        currentUser = user;
        return new AuthResult() {
        };
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    static void checkPassword(String password) throws FirebaseException {
        if (password == null || password.length() < 6) {
            throw new FirebaseException("The given password is invalid. "
                    + "[ Password should be at least 6 characters ]");
        }
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    /** Runs op when the main looper next gets to it, and completes the returned Task with its outcome. */
    static <T> Task<T> later(Callable<T> op) {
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
