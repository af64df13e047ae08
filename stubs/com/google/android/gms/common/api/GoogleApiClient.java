// Stand-in for Google Play services' API client: only the connection-failure callback type.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {

        void onConnectionFailed(@NonNull ConnectionResult result);
    }
}
