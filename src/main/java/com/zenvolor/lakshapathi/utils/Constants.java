package com.zenvolor.lakshapathi.utils;

/**
 * Purpose of this class is to have Constants involved across an app/ library.
 *
 */
public class Constants {

	/**
	 * Changing this value loses switch settings already saved under the old key.
	 */
	public static final String SHARED_PREF_BG_MUSIC_SWITCH = "SHARED_PREF_BG_MUSIC_SWITCH";

}
