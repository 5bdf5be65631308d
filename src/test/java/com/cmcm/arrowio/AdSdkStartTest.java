/*
 * Starts the game screen and checks on the wall clock that the interstitial, type 2, is
 * unavailable for at least 8 s and available by about 12 s. It then checks that showing it only
 * reports a close, both in the log and to a listener.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.cmcm.arrowio.ad.AdsFactory;
import com.cmcm.arrowio.ad.base.IAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad SDK starts 10 s after the game screen; alone in its class, so in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {
    private final NativeUtil unity = NativeUtil.getInstance();

    @Test
    public void interstitialExistsOnlyAfterTheSdkStartsTenSecondsLater() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertFalse(unity.adCanShow(2, 0));
        Thread.sleep(8000);
        assertFalse(unity.adCanShow(2, 0));
        // Polls every 100 ms for at most 40 tries, about 4 s more, so the SDK must start between 8
        // and about 12 s after setup.
        for (int i = 0; i < 40 && !unity.adCanShow(2, 0); i++) {
            Thread.sleep(100);
        }
        assertTrue(unity.adCanShow(2, 0));
        unity.showAd(2, 0);
        assertTrue(ShadowLog.getLogsForTag("SisanjjAd").stream().anyMatch(l -> l.type == Log.ERROR && l.msg.equals("Intertitial closed")));

        List<String> heard = new ArrayList<>();
        // A listener set through the factory hears only the close and never onInterstitialShow.
        AdsFactory.getAdInstance(AdsFactory.TYPE_AD_InterstitialAd, new IAdListener() {
            public void onInterstitialShow() { heard.add("show"); }
            public void onInterstitialClose() { heard.add("close"); }
            public void onVideoCompleted(boolean isEarly) { }
            public void onVideoStarted() { }
        }).show();
        assertEquals(List.of("close"), heard);
    }
}
