package com.cmcm.arrowio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The report service GameApp starts in the main process.
 */
public class ReportService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
