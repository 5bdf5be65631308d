package com.cmcm.arrowio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cmcm.arrowio.AppActivity;
import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.sig.SnsSigCheck;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import example.StandInServer;

/**
 * Pay and the 4399 account as Unity calls them, with the game screen started; the pay server is
 * the stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final List<String> answers = new ArrayList<String>();
    private final PayCallBack callback = new PayCallBack() {
        @Override
        public void onPayCallbackSucced(String userId, String productId, String orderId, int platform) {
            answers.add("paid " + userId + " " + productId + " " + orderId.length() + " " + platform);
        }

        @Override
        public void onPayCallbackFailed(int platform) {
            answers.add("failed " + platform);
        }
    };
    private ActivityController<AppActivity> game;
    private SisanjjPay pay;

    @Before
    public void startGame() throws Exception {
        StandInServer.start();
        game = Robolectric.buildActivity(AppActivity.class).setup();
        pay = (SisanjjPay) PayAgentHolder.getInstance().getPayAgent();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && answers.isEmpty() && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void knownProductIsOrderedThenRechargedUnpaid() throws Exception {
        pay.pay("u1", "1", callback);
        waitForAnswer();
        assertEquals("1: unpaid", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("OperateCenter").stream().anyMatch(l -> l.msg.startsWith("recharge 6 yuan")));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void paidRechargeAnswersSuccess() throws Exception {
        pay.mOpeCenter = new OperateCenter() {
            @Override
            public void recharge(Activity activity, int yuan, String orderId, String subject, OnRechargeFinishedListener listener) {
                listener.onRechargeFinished(true, 0, "paid");
            }
        };
        pay.pay("u1", "2", callback);
        waitForAnswer();
        assertEquals(List.of("paid u1 2 32 17"), answers);
    }

    @Test
    public void unknownProductFails() {
        pay.pay("u1", "nope", callback);
        assertEquals(List.of("failed 17"), answers);
    }

    @Test
    public void noServerAnswerFails() throws Exception {
        StandInServer.stop();
        pay.pay("u1", "1", callback);
        waitForAnswer();
        assertEquals(List.of("failed 17"), answers);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signatureIsOpenApiV3() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", "abc");
        params.put("extra", "a b*c~d");
        // openssl dgst -sha1 -hmac over "POST&%2Farrow%2Fpay%2F4399%2FgetOrderIdNew&extra%3Da%20b%2Ac~d%26orderId%3Dabc"
        assertEquals("obJ5g7nanbMbmtFNZs+NN4MidXM=",
                SnsSigCheck.makeSig("post", "/arrow/pay/4399/getOrderIdNew", params, "YOUR_SIGN_SECRET&"));
    }

    @Test
    public void accountSignsInAtStartAndLogsInAgainOnResult18Only() {
        assertTrue(OperateCenter.getInstance().isLogin());
        final int[] logins = {0};
        pay.mOpeCenter = new OperateCenter() {
            @Override
            public void login(Activity activity, OnLoginFinishedListener listener) {
                logins[0]++;
                listener.onLoginFinished(false, logins[0] == 1 ? 18 : 5, (User) null);
            }
        };
        pay.LoginLogic();
        assertEquals(2, logins[0]);
    }

    @Test
    public void nameAuthenticationShowsItsToast() {
        pay.OnName();
        assertEquals("name auth onCancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameExitFinishesAndEndsTheProcess() {
        PublicMethodUtil.getInst().onGameExit();
        assertTrue(game.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void destroyingTheGameDestroysTheSdk() {
        game.pause().stop().destroy();
        assertFalse(OperateCenter.getInstance().isLogin());
        assertNull(pay.mOpeCenter);
    }
}
