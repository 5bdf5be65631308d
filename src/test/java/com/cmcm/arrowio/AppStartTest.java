/*
 * Checks what GameApp sets up at start: the report service, the PublicMethodUtil delegate, the pay
 * agent and the cloud receiver. It also checks that the launcher survives a failed native library
 * load and then shows its GDPR dialog.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.cmcm.arrowio.pay.PayAgentHolder;
import com.cmcm.arrowio.pay.SisanjjPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsInMainProcessAndLauncherAsksGdpr() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        // ReportService must be the first service the application started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReportService.class.getName(), service.getComponent().getClassName());
        assertTrue(PublicMethodUtil.getInst().getiPublicMethod() instanceof PublicMethodImpt);
        assertEquals(SisanjjPay.getInstance(), PayAgentHolder.getInstance().getPayAgent());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The JVM has no native library to load; the launcher logs the failure under the app's tag
        // and carries on.
        assertTrue(ShadowLog.getLogsForTag(AndroidUtils.getTag()).stream().anyMatch(l -> l.msg.startsWith("loadLibrary error")));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cloudReceiverIsRegisteredOnceUntilUnInit() {
        CloudUpdateReceiver first = GameApp.mReceiver;
        assertNotNull(first);
        // Registering again while a receiver exists keeps the same object.
        GameApp.registReceiver();
        assertSame(first, GameApp.mReceiver);
        GameApp.cloudUnInit();
        // After cloudUnInit, registering again makes a new receiver.
        GameApp.registReceiver();
        assertNotSame(first, GameApp.mReceiver);
    }
}
