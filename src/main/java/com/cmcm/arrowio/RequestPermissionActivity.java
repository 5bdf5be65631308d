/*
 * Acts as a splash screen that sits between launch and AppActivity. On Android 6 and later it
 * waits two seconds. On the very first run it asks for four permissions at once. On later runs it
 * looks for the first permission that should show a rationale, shows a toast asking the user to
 * tick "don't ask again" and requests that permission alone. When no permission calls for a
 * rationale, it starts AppActivity and finishes. onRequestPermissionsResult repeats the same
 * rationale scan after each answer. Below Android 6 it goes straight to AppActivity.
 */
package com.cmcm.arrowio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

public class RequestPermissionActivity extends Activity{

    /**
     * The one request code used by every request here. onRequestPermissionsResult only acts on
     * this code.
     */
    private static final int REQUEST_READ_PHONE_STATE = 102;
    /**
     * The order matters, because both scans stop at the first permission that needs a rationale,
     * so earlier entries are asked about first.
     */
    private static final String[] PERMISSIONS_READ_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.GET_ACCOUNTS,Manifest.permission.ACCESS_FINE_LOCATION };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("RequestPermissionActivity==================Oncreate==============11111111");
        setContentView(R.layout.activity_mainsplash);
        System.out.println("SDK_INT--------onCreate1");
        // Below API 23 permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Runs after 2000 ms on the main thread, which keeps the splash layout on screen for
            // that time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("SDK_INT--------onCreate2");
                    // isAppFirstRun also clears the stored flag, so only the first launch ever
                    // takes the else branch that asks for everything.
                    if (!isAppFirstRun(RequestPermissionActivity.this)){
                        boolean isTip = false;
                        for (int i = 0; i < PERMISSIONS_READ_PHONE_STATE.length; i++) {
                            // shouldShowRequestPermissionRationale is true for a permission that
                            // was denied before without "don't ask again". isTip keeps the value
                            // from the last permission checked, so it is true after the loop only
                            // when the loop broke.
                            isTip = ActivityCompat.shouldShowRequestPermissionRationale(RequestPermissionActivity.this, PERMISSIONS_READ_PHONE_STATE[i]);
                            System.out.println("SDK_INT--------ffa" + isTip + PERMISSIONS_READ_PHONE_STATE[i]);
                            if (isTip) {
                                Toast.makeText(RequestPermissionActivity.this, "请勾选“不再询问”", Toast.LENGTH_LONG).show();
                                ActivityCompat.requestPermissions(RequestPermissionActivity.this, new String[]{PERMISSIONS_READ_PHONE_STATE[i]}, REQUEST_READ_PHONE_STATE);
                                break;
                            }
                        }
                        // Every check came back false. Each permission is then either granted or
                        // can no longer be asked for, and the app moves on in both cases.
                        if (!isTip) {
                            RequestPermissionActivity.this.startActivity(new Intent().setClass(RequestPermissionActivity.this, AppActivity.class));
                            RequestPermissionActivity.this.finish();
                        }
                    }else {
                        // First run: all four permissions are requested together, and the answers
                        // arrive in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(RequestPermissionActivity.this,PERMISSIONS_READ_PHONE_STATE,REQUEST_READ_PHONE_STATE);
                    }
                }
            },2000);
        }else {
            this.startActivity(new Intent().setClass(this, AppActivity.class));
            RequestPermissionActivity.this.finish();
        }
    }
    /**
     * Checks if the app has the first of the given permissions
     *
     * If the app does not have it then the user will be prompted to grant the permissions
     *
     * @param activity
     */
    public boolean verifyDeviceIdPermissions(Activity activity, String[] PERMISSIONS_READ_DEVICE_ID, int REQUEST_READ_DEVICE_ID) {
        boolean ifPermissionGranted = true;
        try {
            // Only element 0 is checked, even though the whole array is requested. An empty array
            // throws inside the try, the exception is caught, and the method returns true.
            int permission = ActivityCompat.checkSelfPermission(activity, PERMISSIONS_READ_DEVICE_ID[0]);
            System.out.println("SDK_INT----"+permission+PERMISSIONS_READ_DEVICE_ID[0]+Build.VERSION.SDK_INT);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                Toast.makeText(this,"为保证功能使用，请授权允许访问IMEI,IMSI权限",Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_READ_DEVICE_ID,
                        REQUEST_READ_DEVICE_ID
                );

            }
            // The result reflects the state at call time. The user's answer to the request just
            // made comes later, in onRequestPermissionsResult.
            if (permission != PackageManager.PERMISSION_GRANTED){
                ifPermissionGranted = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ifPermissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("SDK_INT---onRequestPermissionsResult"+requestCode);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case REQUEST_READ_PHONE_STATE:
                    boolean isTip = false;

                    // Same scan as in onCreate. Requesting a single permission again brings
                    // control back here, so the loop repeats until no permission needs a
                    // rationale.
                    for (int i = 0; i < PERMISSIONS_READ_PHONE_STATE.length; i++) {
                        isTip = ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSIONS_READ_PHONE_STATE[i]);
                        System.out.println("SDK_INT--------ffa" + isTip + PERMISSIONS_READ_PHONE_STATE[i]);
                        if (isTip) {
                            Toast.makeText(this, "请勾选“不再询问”", Toast.LENGTH_LONG).show();
                            ActivityCompat.requestPermissions(this, new String[]{PERMISSIONS_READ_PHONE_STATE[i]}, REQUEST_READ_PHONE_STATE);
                            break;
                        }
                    }
                    if (!isTip) {
                        // After 2000 ms it starts AppActivity in a new task and finishes this
                        // screen. This runs whether or not the permissions were granted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RequestPermissionActivity.this.startActivity(new Intent().setClass(RequestPermissionActivity.this, AppActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                RequestPermissionActivity.this.finish();
                            }
                        }, 2000);
                    }
                    break;
            }
        }
    }

    /**
     * Uses the boolean "first_run" in the private preferences file "config". It returns true only
     * when the flag was never written. Both branches then write false with a synchronous commit,
     * so every later call returns false.
     */
    public static boolean isAppFirstRun(Activity activity) {
        boolean isFirstRun = true;
        String PREFERENCE_NAME = "config";
        SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        isFirstRun = sharedPreferences.getBoolean("first_run", true);
        if (isFirstRun) {
            editor.putBoolean("first_run",false);
            editor.commit();
        }else{
            editor.putBoolean("first_run",false);
            editor.commit();
        }
        return isFirstRun;
    }

}
