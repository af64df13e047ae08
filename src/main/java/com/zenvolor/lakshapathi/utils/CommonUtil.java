/*
 * Shows a toast from a context and message, either at short length or with a caller-given duration
 * such as Toast.LENGTH_LONG.
 */
package com.zenvolor.lakshapathi.utils;

import android.content.Context;
import android.widget.Toast;

public class CommonUtil {

    public static void displayToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void displayToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
