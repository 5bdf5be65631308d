/*
 * Calls PublicMethodUtil as Unity would, after GameApp has installed PublicMethodImpt. Checks
 * platform codes, user data, order ids and the answers given when no delegate is set.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PublicMethodUtil as Unity calls it, with GameApp started.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicMethodUtilTest {
    private final PublicMethodUtil util = PublicMethodUtil.getInst();

    @Test
    public void platformUserDataAndOrderIdAfterStart() throws Exception {
        assertEquals(PublicMethodUtil.PLATFORM_4399, util.getCurrentPlatform());
        // The 4399 platform maps to pay platform 17.
        assertEquals(17, PublicMethodUtil.getPayPlatform(util.getCurrentPlatform()));
        JSONObject data = new JSONObject(util.getUserData("u1", "p1", "o1"));
        assertEquals("u1", data.getString("openid"));
        assertEquals("p1", data.getString("token"));
        assertEquals("o1", data.getString("pName"));
        assertEquals(2, new JSONObject(util.getUserData("u1", "p1")).length());

        // The id is saved through the delegate and read and cleared through the util; clearing
        // leaves the empty string the getter returns when there is no id.
        util.getiPublicMethod().saveOrderId("order-9");
        assertEquals("order-9", util.getOrderId());
        util.cleanOrderId();
        assertEquals("", util.getOrderId());
    }

    @Test
    public void payPlatformMapsYyhAndRejectsUnknownCodes() {
        // 22 maps to 21, while 21 itself has no mapping and gives -1.
        assertEquals(21, PublicMethodUtil.getPayPlatform(22));
        assertEquals(-1, PublicMethodUtil.getPayPlatform(21));
    }

    @Test
    public void delegateCallsAnswerEmptyBeforeSetAndYybInfoAsksItsListener() {
        // With no delegate, every string call answers "" and the void calls do nothing. getYYBInfo
        // asks the listener instead and is "" until one is set.
        util.setiPublicMethod(null);
        assertEquals("", util.getUserData("u1", "p1"));
        assertEquals("", util.getUserData("u1", "p1", "o1"));
        assertEquals("", util.getOrderId());
        util.cleanOrderId();
        util.onGameExit();
        assertEquals("", util.getYYBInfo());
        util.setListener(() -> "yyb");
        assertEquals("yyb", util.getYYBInfo());
    }
}
