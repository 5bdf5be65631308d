/*
 * Runs start-up setup for every process of the app and keeps the application context in the static
 * mContext for later static callers. In every process, onCreate sets mContext and runs the base
 * class's onCreate. InitOnCreate then creates the two IPC helper singletons, registers the
 * cloud-config receiver and initializes shared preferences. After that it reads the current
 * process name, and only the main process goes on to load the native library, start the report
 * service, install the public-method implementation and initialize payment. The static isReceiver
 * flag pairs registReceiver with cloudUnInit.
 */
package com.cmcm.arrowio;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.arrowio.pay.AbsPayAgentHolder;
import com.cmcm.arrowio.pay.PayAgentHolder;
import com.cmcm.arrowio.utils.IpcCloudHelperUtil;
import com.cmcm.arrowio.utils.IpcSpHelperUtil;
import com.cmcm.arrowio.utils.SharePreferences;
import com.cmplay.internalpush.CloudHeplerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class GameApp extends BaseApplication {
	public static Context mContext;
	public static CloudUpdateReceiver mReceiver;
	public static boolean isExistGoogleMarket = true;//是否有Google商店
	public static boolean isReceiver=false;



	@Override
	public void onCreate() {
		System.out.println("GameApp==================Oncreate==============11111111");
		// Assigned before super.onCreate, so mContext is already set when the base class's
		// onCreate and InitOnCreate run.
		this.mContext=getApplicationContext();
		super.onCreate();
		InitOnCreate();
		System.out.println("GameApp==================Oncreate==============22222222");
	}

	public void InitOnCreate(){

		IpcSpHelperUtil.getInstance();
		IpcCloudHelperUtil.getInstance();
		registReceiver();
		SharePreferences.init(this);
		String procname = getProcessName(this);
		// A name without ':' is the main process. A name with ':dump' only logs here, and any
		// other colon-named process skips the rest of the setup.
		if (!procname.contains(":")) {
			android.util.Log.d(AndroidUtils.getTag(), "start main process");
			loadMainLibrary();

			try {
				// startReportService already catches its own exceptions, so this outer catch is a
				// second guard around starting the service.
				startReportService();
			} catch (Exception e) {
				e.printStackTrace();
			}
			PublicMethodUtil publicMethodUtil= PublicMethodUtil.getInst();
			publicMethodUtil.setiPublicMethod(new PublicMethodImpt());
			//支付.在application的时候就初始化支付
			AbsPayAgentHolder payAgentHolder = PayAgentHolder.createInstance();
			payAgentHolder.init();
		} else if (procname.contains(":dump")) {
			android.util.Log.d(AndroidUtils.getTag(), "start ':dump' process");
		}
	}

	void startReportService() {
		try {
			Intent i = new Intent(this, ReportService.class);
			startService(i);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Checks and sets isReceiver, so calling it again before cloudUnInit adds no second receiver.
	 */
	public static void registReceiver() {
		if (!isReceiver) {
			mReceiver = new CloudUpdateReceiver();//注册监听云配置变化，在变化后初始化初始
			CloudHeplerProxy.addReceiver(mReceiver); //注册cloud配置变化
			isReceiver=true;
		}

	}

	/**
	 * Clears isReceiver after uninit, so a later registReceiver call creates and registers a new
	 * receiver.
	 */
	public static void cloudUnInit() {
		if (isReceiver) {
			CloudHeplerProxy.unInit();
			isReceiver =false;
		}
	}

	public void loadMainLibrary() {
		// Catches Throwable because a missing library throws an Error, not an Exception; failure
		// is only logged and start-up continues.
		try {
			System.loadLibrary("u2netsdk");
			android.util.Log.i(AndroidUtils.getTag(), "loadLibrary success!");
		} catch (Throwable t) {
			android.util.Log.i(AndroidUtils.getTag(), "loadLibrary error = " + t);
		}
	}

	/**
	 * Tries three sources in order: the first line of /proc/self/cmdline, then on Lollipop and
	 * later the running-process entry whose pid matches this one, and last the application's
	 * default process name.
	 */
	public static String getProcessName(Context context) {
		File file = new File("/proc/self/cmdline");
		if(file.exists() && !file.isDirectory()){
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				String name = reader.readLine();
				if (!TextUtils.isEmpty(name)) {
					// The cmdline entries are separated by NUL characters, and trim() removes
					// every character at or below a space, NUL included, so only the bare name is
					// returned.
					return name.trim();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (am != null) {
				List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
				if (runningAppProcesses != null) {
					for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
						if (info.pid == android.os.Process.myPid()) {
							return info.processName.trim();
						}
					}
				}
			}
		}
		// Reached only when both earlier sources gave nothing. It returns the name declared for
		// the application as a whole.
		return context.getApplicationInfo().processName;
	}

}
