package com.cmcm.arrowio.utils;

/**
 * One instance, made when the app starts.
 */
public class IpcSpHelperUtil {
	private static final IpcSpHelperUtil sInstance = new IpcSpHelperUtil();

	private IpcSpHelperUtil() {
	}

	public static IpcSpHelperUtil getInstance() {
		return sInstance;
	}
}
