package com.zenvolor.lakshapathi;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Firebase calls this when a registration token is issued or rotated; only a fixed message is
     * logged, never the token.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // No-op: the token is not sent anywhere.
    }
}
