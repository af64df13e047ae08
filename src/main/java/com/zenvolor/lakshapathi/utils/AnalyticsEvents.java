/*
 * Logs Firebase Analytics events for errors and for user actions. Each event carries the given
 * text and the signed-in user's display name. Both methods return without logging on a null
 * context or null text, and an Exception thrown while building or sending the event is caught, so
 * a logging failure does not reach the caller.
 */
package com.zenvolor.lakshapathi.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

public class AnalyticsEvents {
    private static final String ERROR_DEBUG = "error_debug";
    private static final String USER_BEHAVIOR = "user_behavior";

    public static void sendErrorEvent(Context context, String errors) {
        if (context == null || errors == null) {
            return;
        }
        try {
            Bundle params = new Bundle();
            params.putString("details", errors);
            // getCurrentUser() is null when nobody is signed in; the resulting
            // NullPointerException lands in the catch, and no event is logged.
            params.putString("user_info", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            FirebaseAnalytics.getInstance(context).logEvent(ERROR_DEBUG, params);
        } catch (Exception e) {
            // not needed.
        }
    }

    public static void sendInfoEvent(Context context, String info) {
        if (context == null || info == null) {
            return;
        }
        try {
            Bundle params = new Bundle();
            params.putString("details", info);
            params.putString("user_info", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            FirebaseAnalytics.getInstance(context).logEvent(USER_BEHAVIOR, params);
        } catch (Exception e) {
            // not needed.
        }
    }
}
