package com.cmcm.arrowio;

public class AndroidUtils {

	/**
	 * The log tag of the app's own messages.
	 */
	public static String getTag() {
		return "arrowio";
	}
}
