package com.cmcm.arrowio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Told by the cloud config service when the config changes.
 */
public class CloudUpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(AndroidUtils.getTag(), "cloud config changed: " + intent.getAction());
	}
}
