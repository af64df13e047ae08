// Stand-in for Firebase Instance ID: the served one needs Google Play services. getToken() gives
// this install's token, made once at random and kept in the app's default SharedPreferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String KEY = "firebase_instance_id_token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    @NonNull
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    @Nullable
    public String getToken() {
        Context context;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialised) {
            context = ActivityThread.currentApplication();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String token = prefs.getString(KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, token).apply();
        }
        return token;
    }
}
