/*
 * Drives the launcher, the permission screen, the game screen and the pay splash, advancing the
 * main looper by hand for delayed steps. The launcher is reached through launchAndAgree, which
 * accepts its first dialog. Where the app goes next is read from the next started intent, and
 * whether a run counts as the first from the first_run flag in the config preferences.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.cmcm.arrowio.pay.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The four permissions RequestPermissionActivity asks for, in the order it asks; indexes 2 and
     * 3 are GET_ACCOUNTS and ACCESS_FINE_LOCATION.
     */
    private static final String[] FOUR = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_FINE_LOCATION};

    private static MainActivity launchAndAgree() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the test looks at requests.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean firstRun() {
        // Reads true when the flag was never written, as on a fresh install.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("first_run", true);
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives the class name for an explicit intent, the action for an implicit one, and null
        // when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void launcherAsksPermissionsThenStartsGame() {
        MainActivity activity = launchAndAgree();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);

        // An int[5] is all zeros, and 0 is PERMISSION_GRANTED, so every permission counts as
        // granted.
        int[] granted = new int[5];
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, granted);
        assertEquals(AppActivity.class.getName(), nextStarted(activity));
        // Granting all of them starts the game, clears first_run and finishes the launcher.
        assertFalse(firstRun());
        assertTrue(activity.isFinishing());

        // A second launch, with first_run now false, goes straight to the game without any click.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), nextStarted(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void launcherSendsToSettingsWhenOneIsDenied() {
        MainActivity activity = launchAndAgree();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // PERMISSION_DENIED is -1; this single refusal among five is enough to stop the start.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, 0, 0, 0};
        activity.onRequestPermissionsResult(1024, asked, results);
        // The launcher shows a toast, opens this app's details settings page, and stays open with
        // first_run still true.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cmcm.arrowio", settings.getDataString());
        assertTrue(firstRun());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launcherStartsGameAtOnceWhenNothingIsMissing() {
        // With all five granted in advance, the launcher asks nothing and starts the game right
        // after the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launchAndAgree();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(AppActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestPermissionActivityAsksFourOnFirstRunThenStartsGame() {
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        // Right after setup nothing has been asked yet; the request comes once the looper is
        // advanced 2 s.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(FOUR, request.requestedPermissions);

        // The game starts only after a further 2 s delay following the answer.
        activity.onRequestPermissionsResult(102, FOUR, new int[4]);
        assertNotEquals(AppActivity.class.getName(), nextStarted(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AppActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestPermissionActivityReasksFirstWithRationaleOnLaterRuns() {
        // On a later run first_run is false and two of the four have a rationale to show. Only the
        // first of those, GET_ACCOUNTS, is asked again, with a toast, and the game waits.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("first_run", false).commit();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(FOUR[2], true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(FOUR[3], true);
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertArrayEquals(new String[] {FOUR[2]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("请勾选“不再询问”", ShadowToast.getTextOfLatestToast());
        assertNotEquals(AppActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void requestPermissionActivityStartsGameOnLaterRunsWithoutRationale() {
        // A later run with no rationale pending asks nothing and starts the game.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("first_run", false).commit();
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(AppActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void gameScreenShowsUnityAndHandsOnItsLifecycle() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // getActivityRef returns this very instance, and the Unity player is the content's first
        // child.
        assertSame(activity, AppActivity.getActivityRef());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // the pay agent got onCreate: it starts its splash; the dobber ad got the activity
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));
        assertTrue(com.cmcm.arrowio.ad.TuiaDobberAd.getInstance().canShow());

        // Destroying the screen clears getActivityRef and the dobber ad's activity, so canShow
        // turns false.
        controller.pause().stop().destroy();
        assertNull(AppActivity.getActivityRef());
        assertFalse(com.cmcm.arrowio.ad.TuiaDobberAd.getInstance().canShow());
    }

    @Test
    public void paySplashShowsThenCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertFalse(splash.isFinishing());
        // The splash's 2000 ms delay has run after 2 s of looper time, so the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
    }
}
