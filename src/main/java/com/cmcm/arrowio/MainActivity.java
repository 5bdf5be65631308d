/*
 * Acts as the launch screen: it shows the GDPR dialog and, in its callback, reads a first_run flag
 * from the "config" preferences. On a first run it shows the splash layout and asks for whichever
 * of five permissions are not yet granted, all under request code 1024. On a later run it goes
 * straight to AppActivity. The permission result either sends the user to this app's settings page
 * when something was denied, or opens AppActivity, clears first_run and finishes. first_run is
 * only cleared on that result path, so a launch that ends any other way goes through the first-run
 * flow again.
 */
package com.cmcm.arrowio;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.cmplay.policy.gdpr.GDPRController;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private static final int REQUEST_READ_PHONE_STATE = 102;
	private static final int REQUEST_XIAOMI_STATE = 103;
	private static final String[] PERMISSIONS_READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
	private static final String[] PERMISSIONS_XIAOMI_STATE = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.ACCESS_FINE_LOCATION};
	/**
	 * Set in onCreate so the anonymous GDPR listener can reach the activity to read the
	 * preferences.
	 */
	public Activity m_activity;// 当前Activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_activity = this;
		System.out.println("MainActivity==================Oncreate==============11111111");

		// The layout and the permission flow run only inside the GDPR callback, and only while
		// first_run is still true. On later launches the game opens at once.
		GDPRController.showGDPRDialog(MainActivity.this, new GDPRController.IAgreeListener() {
			@Override
			public void onGDPRAgreed(boolean agreed) {
				// agreed is only printed; both branches run the same way whether the user agreed
				// or not.
				boolean first_run = isAppFirstRun(m_activity);
				if (first_run == true) {
					System.out.print("gdprshowGDPRDialog 用户是否同意GDPR1111111:" + agreed);
					setContentView(R.layout.activity_mainsplash);//SET THE CURRENT VIEW IN THE ACTIVITY
					CheckPermission();
				} else {
					startActivity(new Intent().setClass(MainActivity.this, AppActivity.class));
					finish();
				}
			}
		});
		System.out.print("MainActivity================================22222222");
	}

	/**
	 * 是否所有权限都授予了
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		// An empty array returns true. The platform delivers empty arrays when the request is
		// interrupted, so that case counts as granted and leads on to the game.
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 申请权限结果的回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		System.out.println("SDK_INT---" + requestCode);
		// Only code 1024, the one CheckPermission uses, can lead to the settings page; any other
		// code goes straight to the game. The early return leaves this activity open and first_run
		// still true.
		if (requestCode == 1024 && !hasAllPermissionsGranted(grantResults)) {
			Toast.makeText(MainActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			// 引导用户到设置中去进行设置
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// A "package:" URI makes the settings screen open on this app's own details page.
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			return;
		}
		Log.i("MainActivity===", " onRequestPermissionsResult111111");
		//跳转到游戏页面
		startActivity(new Intent().setClass(MainActivity.this, AppActivity.class));
		// Cleared only after a permission result that passed the check above, so the next launch
		// skips the splash and permission steps.
		setIsAppFirstRunFalse(m_activity);
		this.finish();
	}

	/**
	 * 权限检查
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void CheckPermission() {
		// Gathers only the permissions still missing. For example, if just location and storage
		// are missing, a two-entry array is requested under 1024, and the answer arrives in
		// onRequestPermissionsResult.
		List<String> permissionsList = new ArrayList<String>();
		if (MainActivity.this.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.READ_PHONE_STATE);
			System.out.print("Manifest.permission.READ_PHONE_STATE========");
		}
		if (MainActivity.this.checkCallingOrSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.GET_ACCOUNTS);
			System.out.print("Manifest.permission.GET_ACCOUNTS========");
		}
		if (MainActivity.this.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
			System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
		}
		if (MainActivity.this
				.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.ACCESS_NETWORK_STATE);
			System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
		}

		if (MainActivity.this
				.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			System.out.print("Manifest.permission.ACCESS_FINE_LOCATION========");
		}
		if (permissionsList.size() != 0) {
			String[] permissions = new String[permissionsList.size()];
			permissionsList.toArray(permissions);
			requestPermissions(permissions, 1024);
			System.out.print("Manifest.permission.Size========" + permissionsList.size());
		} else {
			// 跳转到游戏页面
			startActivity(new Intent().setClass(MainActivity.this, AppActivity.class));
			this.finish();
		}
	}

	/**
	 * app 是否是 首次运行
	 */
	public static boolean isAppFirstRun(Activity context) {
		// Reads the "config" file, and a missing key defaults to true, so a fresh install counts
		// as a first run. The edit() result below is discarded and nothing is written.
		SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
		sp.edit();
		return sp.getBoolean("first_run", true);

	}

	/**
	 * 设置不是 首次使用
	 */
	public void setIsAppFirstRunFalse(Activity context) {
		SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("first_run", false);
		// commit() writes synchronously and returns whether the write succeeded; that result is
		// ignored.
		editor.commit();

	}
}
