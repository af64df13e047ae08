/*
 * Reads and writes typed values in the app's default SharedPreferences, with one getter and setter
 * pair per type. Getters return the caller's default, or null for strings, when the key is
 * missing. Setters save with commit(), which writes synchronously on the calling thread and
 * returns whether the write succeeded. Reading a key that was stored under another type throws
 * ClassCastException from SharedPreferences.
 */
package com.zenvolor.lakshapathi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

// Utility class for handling shared preferences
public final class SharedPrefsUtils {
	private SharedPrefsUtils() {	} //non-instantiable

	public static String getStringPreference(Context c, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			return prefs.getString(key, null);
		}
		return null;
	}

	/**
	 * Only this setter checks the key: an empty or null key returns false and nothing is written.
	 * A null value removes the entry, so a later getStringPreference returns null.
	 */
	public static boolean setStringPreference(Context c, String key, String value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null && !TextUtils.isEmpty(key)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			// commit() returns false when the write to storage fails.
			return editor.commit();
		}
		return false;
	}

	public static float getFloatPreference(Context c, String key, float defaultVal) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			return prefs.getFloat(key, defaultVal);
		}
		return defaultVal;
	}

	public static boolean setFloatPreference(Context c, String key, float value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putFloat(key, value);
			return editor.commit();
		}
		return false;
	}

	public static long getLongPreference(Context c, String key, long defaultVal) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			return prefs.getLong(key, defaultVal);
		}
		return defaultVal;
	}

	/**
	 * Long and int entries are stored as distinct types, so a value saved with
	 * setIntegerPreference must be read with getIntegerPreference; getLongPreference on it throws
	 * ClassCastException.
	 */
	public static boolean setLongPreference(Context c, String key, long value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(key, value);
			return editor.commit();
		}
		return false;
	}

	public static int getIntegerPreference(Context c, String key, int defaultVal) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			return prefs.getInt(key, defaultVal);
		}
		return defaultVal;
	}

	public static boolean setIntegerPreference(Context c, String key, int value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(key, value);
			return editor.commit();
		}
		return false;
	}


	public static boolean getBooleanPreference(Context c, String key, boolean defaultVal) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			return prefs.getBoolean(key, defaultVal);
		}
		return defaultVal;
	}

	/**
	 * Booleans follow the same pattern: a missing key makes getBooleanPreference return the
	 * default passed to it.
	 */
	public static boolean setBooleanPreference(Context c, String key, boolean value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			return editor.commit();
		}
		return false;
	}
}
