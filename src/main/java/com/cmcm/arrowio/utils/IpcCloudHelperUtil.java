package com.cmcm.arrowio.utils;

/**
 * One instance, made when the app starts.
 */
public class IpcCloudHelperUtil {
	private static final IpcCloudHelperUtil sInstance = new IpcCloudHelperUtil();

	private IpcCloudHelperUtil() {
	}

	public static IpcCloudHelperUtil getInstance() {
		return sInstance;
	}
}
