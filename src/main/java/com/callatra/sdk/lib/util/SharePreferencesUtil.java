/*
 * Reads and writes int values in a private preferences file named skl_sdk, which each call opens
 * afresh through the given context.
 */
package com.callatra.sdk.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences.
 */
public class SharePreferencesUtil {

	private static final String NAME = "skl_sdk";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return preferences(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		// apply updates the in-memory values at once and writes the file in the background, so a
		// following getInt already sees the new value.
		preferences(context).edit().putInt(key, value).apply();
	}
}
