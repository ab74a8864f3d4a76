package com.syvimex.valrotra.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvimex.valrotra.lib.Kernel;

/**
 * Small named values kept across starts, in the app's shared preferences.
 */
public class ValueUtil {
	private static final String SP_NAME = "valrotra_values";

	private static SharedPreferences getPreferences() {
		return Kernel.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the stored value, or null when none was stored
	 */
	public static String getValue(String key) {
		return getPreferences().getString(key, null);
	}

	public static boolean putValue(String key, String value) {
		return getPreferences().edit().putString(key, value).commit();
	}
}
