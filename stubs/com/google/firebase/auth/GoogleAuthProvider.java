// Stand-in for Firebase Authentication's Google provider. The id token is the one the Google
// Sign-In stand-in (GoogleSignInAccount) makes: "google-id-token:" + Uri.encode(email) + ":"
// + Uri.encode(name).
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {

    private static final String PREFIX = "google-id-token:";

    private GoogleAuthProvider() {
    }

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        return new AuthCredential(idToken);
    }

    /** {e-mail, display name or null} from an id token, or null when the token names no account. */
    static String[] readIdToken(String idToken) {
        if (idToken == null || !idToken.startsWith(PREFIX)) {
            return null;
        }
        String[] parts = idToken.substring(PREFIX.length()).split(":", -1);
        if (parts.length != 2 || parts[0].isEmpty()) {
            return null;
        }
        String name = Uri.decode(parts[1]);
        return new String[] {Uri.decode(parts[0]), name.isEmpty() ? null : name};
    }
}
