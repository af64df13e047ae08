package com.zenvolor.lakshapathi;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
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

    /**
     * Stores the token as the signed-in user's fcmToken, as login and registration do; without a
     * signed-in user it does nothing.
     */
    private void sendRegistrationToServer(String token) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseFirestore.getInstance().collection("Users")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).update("fcmToken", token);
        }
    }
}
