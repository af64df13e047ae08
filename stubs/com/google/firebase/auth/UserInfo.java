// Stand-in for Firebase Authentication's per-provider user data.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public interface UserInfo {

    @NonNull
    String getProviderId();
}
