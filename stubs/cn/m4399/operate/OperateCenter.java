// Stand-in for the 4399 billing and sign-in SDK, a service that is not rebuilt. init answers at
// once, login signs in a guest, recharge always answers unpaid, nameAuthentication is cancelled,
// destroy signs out.
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class OperateCenter {
    private static final String TAG = "OperateCenter";
    public static final int RECHARGE_UNPAID = 1;
    private static OperateCenter sInstance;
    private OperateCenterConfig mConfig;
    private User mUser;

    public interface OnInitGloabListener {
        void onInitFinished(boolean isLogin, User userInfo);

        void onUserAccountLogout(boolean isSwitchAccout);

        void onSwitchUserAccountFinished(boolean success, User userInfo);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User userInfo);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String msg);
    }

    public interface NameAuthSuccessListener {
        void onAuthSuccess(int idcardState);

        void onCancel();
    }

    protected OperateCenter() {
    }

    public static synchronized OperateCenter getInstance() {
        if (sInstance == null) {
            sInstance = new OperateCenter();
        }
        return sInstance;
    }

    public void setConfig(OperateCenterConfig config) {
        mConfig = config;
    }

    public void init(Context context, OnInitGloabListener listener) {
        Log.d(TAG, "init, game key " + mConfig.gameKey);
        listener.onInitFinished(isLogin(), mUser);
    }

    public boolean isLogin() {
        return mUser != null;
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        mUser = new User("guest", "Guest");
        listener.onLoginFinished(true, 0, mUser);
    }

    public void recharge(Activity activity, int yuan, String orderId, String subject, OnRechargeFinishedListener listener) {
        Log.d(TAG, "recharge " + yuan + " yuan, order " + orderId + ", " + subject);
        listener.onRechargeFinished(false, RECHARGE_UNPAID, "unpaid");
    }

    public void nameAuthentication(Activity activity, NameAuthSuccessListener listener) {
        listener.onCancel();
    }

    public void destroy() {
        mUser = null;
    }
}
