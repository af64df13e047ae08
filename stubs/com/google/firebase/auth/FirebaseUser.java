// Stand-in for Firebase Authentication's signed-in user: one in-memory account of the FirebaseAuth
// stand-in.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {

    private final String uid;
    private String email;
    String password;
    private final String displayName;
    private final Uri photoUrl;
    String providerId;

    FirebaseUser(String uid, String email, String password, String displayName, Uri photoUrl,
            String providerId) {
        this.uid = uid;
        this.email = email;
        this.password = password;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** The provider this account signs in with: "password" or "google.com". */
    @NonNull
    public List<? extends UserInfo> getProviderData() {
        String provider = providerId;
        return Collections.singletonList(() -> provider);
    }

    @NonNull
    public Task<Void> updateEmail(@NonNull String newEmail) {
        // Any string is taken as the new e-mail and no recent sign-in is asked for, whereas
        // Firebase rejects a malformed address and can demand a recent sign-in.
        return FirebaseAuth.later(() -> {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String key = FirebaseAuth.key(newEmail);
            FirebaseUser owner = auth.accounts.get(key);
            if (owner != null && owner != this) {
                throw new FirebaseException("The email address is already in use by another account.");
            }
            auth.accounts.remove(email);
            email = key;
            auth.accounts.put(email, this);
            return null;
        });
    }

    @NonNull
    public Task<Void> updatePassword(@NonNull String newPassword) {
        // Only the six-character rule is checked here; Firebase can also fail with
        // FirebaseAuthRecentLoginRequiredException.
        return FirebaseAuth.later(() -> {
            FirebaseAuth.checkPassword(newPassword);
            password = newPassword;
            return null;
        });
    }
}
