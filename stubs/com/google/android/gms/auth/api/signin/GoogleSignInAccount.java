// Stand-in for Google Sign-In's account. Its id token names the account for the FirebaseAuth
// stand-in (GoogleAuthProvider reads it back): "google-id-token:" + Uri.encode(email) + ":"
// + Uri.encode(name).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String email, String name) {
        idToken = "google-id-token:" + Uri.encode(email) + ":" + Uri.encode(name == null ? "" : name);
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }
}
