package com.cmcm.arrowio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import example.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (not part of the test run): GameApp from the manifest, the
 * launcher MainActivity, the servers' stand-in running. Prints what the launcher shows.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        StandInServer.start();
        try {
            MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("\nLauncher shows a dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = launcher.findViewById(android.R.id.content);
            System.out.println("\nAfter Agree it shows: " + content.getChildAt(0).getClass().getSimpleName() + " (splash)");
            ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
            System.out.println("and asks for permissions " + String.join(", ", request.requestedPermissions)
                    + " with code " + request.requestCode + "\n");
        } finally {
            StandInServer.stop();
        }
    }
}
