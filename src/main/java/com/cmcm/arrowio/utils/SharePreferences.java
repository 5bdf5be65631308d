package com.cmcm.arrowio.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps the app's preferences from the start on.
 */
public class SharePreferences {
	private static android.content.SharedPreferences sPreferences;

	public static void init(Context context) {
		sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
}
