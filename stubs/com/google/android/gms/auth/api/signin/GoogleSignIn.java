// Stand-in for Google Sign-In: the sign-in Intent is answered by the host's account chooser, which
// puts the chosen account's e-mail and name into the result Intent under the EXTRA_ keys below.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Action of the Intent getSignInIntent() returns; the host's account chooser answers it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Result extra: the chosen account's e-mail. */
    public static final String EXTRA_ACCOUNT_EMAIL = "com.google.android.gms.auth.EXTRA_ACCOUNT_EMAIL";
    /** Result extra: the chosen account's display name. */
    public static final String EXTRA_ACCOUNT_NAME = "com.google.android.gms.auth.EXTRA_ACCOUNT_NAME";

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Already complete, as the real one is: the account the chooser returned, or an ApiException
     * (CANCELED) when the result carries none.
     */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_EMAIL);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email, data.getStringExtra(EXTRA_ACCOUNT_NAME)));
    }
}
