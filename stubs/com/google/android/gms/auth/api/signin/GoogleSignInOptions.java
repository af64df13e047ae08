// Stand-in for Google Sign-In's options: built as the app asks, nothing in them changes the stand-in.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public class GoogleSignInOptions {

    @NonNull
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(@NonNull GoogleSignInOptions options) {
        }

        @NonNull
        public Builder requestIdToken(@NonNull String serverClientId) {
            return this;
        }

        @NonNull
        public Builder requestEmail() {
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
