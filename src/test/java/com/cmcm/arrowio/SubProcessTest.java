package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cmcm.arrowio.pay.PayAgentHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs in its own JVM whose command line names a "package:suffix" process (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class SubProcessTest {

    @Test
    public void subProcessSkipsTheMainStart() {
        assertEquals(":push", GameApp.getProcessName(RuntimeEnvironment.getApplication()).replaceAll(".*(:push).*", "$1"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(PublicMethodUtil.getInst().getiPublicMethod());
        assertNull(PayAgentHolder.getInstance());
    }
}
