/*
 * Starts a game screen before each test and calls NativeUtil by ad type as Unity would. What
 * reached Unity is read back from the log tag "Unity".
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The ads as Unity calls them through NativeUtil, with the game screen started.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final NativeUtil unity = NativeUtil.getInstance();
    private AppActivity activity;

    static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void videoPlaysAndUnityHearsItCompleted() {
        // For the video, type 1, the first query answers false and the next true; after a show the
        // same false-then-true cycle repeats.
        assertFalse(unity.adCanShow(1, 0));
        assertTrue(unity.adCanShow(1, 0));
        unity.showAd(1, 0);
        assertEquals(List.of("DeviceHelper.innerVideoComplete(true)"), unityMessages());
        assertFalse(unity.adCanShow(1, 0));
        assertTrue(unity.adCanShow(1, 0));
    }

    @Test
    public void dobberFloatShowsAndClosesOnlyByItsType() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        unity.showAd(5, 0);
        // Child 0 is the Unity player, and the float is added after it.
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(1) instanceof ImageView);
        // Another code, 5011, leaves the float in place; only 5 removes it.
        NativeUtil.closeTuiaDobber(5011);
        assertEquals(2, content.getChildCount());
        NativeUtil.closeTuiaDobber(5);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void unmappedTypeFindsNoAd() {
        // Type 3 maps to no ad, so prepare, query and show all run without effect and Unity hears
        // nothing.
        unity.prepareAd(3);
        assertFalse(unity.adCanShow(3, 0));
        unity.showAd(3, 0);
        assertTrue(unityMessages().isEmpty());
    }
}
