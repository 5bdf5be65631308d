/*
 * Keeps one shared object for the whole process that records which distribution platform the build
 * runs on, holds exit and expiry listeners, and forwards user-data, order-id and game-exit calls
 * to an IPublicMethod delegate. The delegate and the listeners are set from outside through
 * setters. Calls that read through the delegate or listener return an empty string while it is
 * unset, and calls with no result do nothing. The static getPayPlatform turns a platform id into
 * the matching pay-platform id, and any id it does not know gives -1.
 */
package com.cmcm.arrowio;

import android.util.Log;

public class PublicMethodUtil {

	/**
	 * Platform ids. 0 is marked deprecated but is still the starting value of mCurrentPlatform.
	 * The ids have gaps: 21, 23, 24 and 25 are not defined.
	 */
	@Deprecated
	public final static int PLATFORM_XIAOMI = 0;
	public final static int PLATFORM_BAIDU = 1;
	public final static int PLATFORM_HUAWEI = 2;
	public final static int PLATFORM_MIDAS = 3;//腾讯计费
	public final static int PLATFORM_TECENT = 4;//应用宝统一登陆
	public final static int PLATFORM_TELECOM = 5;//电信支付
	public final static int PLATFORM_UNICOM = 6;//联通平台
	public final static int PLATFORM_CMBILLING = 7;//移动mm
	public final static int PLATFORM_YYB = 8;//应用宝+计费
	public final static int PLATFORM_OPPO = 9;//OPPO 单机
	public final static int PLATFORM_BAIDU_SINGLE = 10;//单机
	public final static int PLATFORM_UC = 11;//UC正版
	public final static int PLATFORM_LENOVO = 12;//联想
	public final static int PLATFORM_COOLPAD = 13;//酷派
	public final static int PLATFORM_JINLI = 14;//金立
	public final static int PLATFORM_MEIZU = 15;//魅族
	public final static int PLATFORM_VIVO = 16;//VIVO
	public final static int PLATFORM_4399 = 17;//4399
	public final static int PLATFORM_ANZHI = 18;//安智
	public final static int PLATFORM_UC_MOBILE = 19;//UC+单机
	public final static int PLATFORM_HUAWEI_SINGLE = 20;//华为单机
	public final static int PLATFORM_YYH= 22;//应用汇
	public final static int PLATFORM_TOUTIAO= 26;//今日头条
	public final static int PLATFORM_BZ= 27;
	public final static int PLATFORM_PLAY_800= 28;

	/**
	 * Pay-platform ids that getPayPlatform returns. They match the platform ids one for one,
	 * except that the YYH entry is 21 here but 22 in the platform list.
	 */
	public static final int PAY_PLATFORM_XIAOMI = 0;
	public static final int PAY_PLATFORM_BAIDU = 1;
	public static final int PAY_PLATFORM_HUAWEI = 2;
	public static final int PAY_PLATFORM_MIDAS = 3;//腾讯计费
	public static final int PAY_PLATFORM_TECENT = 4;//应用宝统一登陆
	public static final int PAY_PLATFORM_TELECOM = 5;//电信支付
	public static final int PAY_PLATFORM_UNICOM = 6;//联通平台
	public static final int PAY_PLATFORM_CMBILLING = 7;//移动mm
	public static final int PAY_PLATFORM_YYB = 8;//应用宝+计费
	public static final int PAY_PLATFORM_OPPO = 9;//OPPO 单机
	public static final int PAY_PLATFORM_BAIDU_SINGLE = 10;//单机
	public static final int PAY_PLATFORM_UC = 11;//UC正版
	public static final int PAY_PLATFORM_LENOVO = 12;//联想
	public static final int PAY_PLATFORM_COOLPAD = 13;//酷派
	public static final int PAY_PLATFORM_JINLI = 14;//金立
	public static final int PAY_PLATFORM_MEIZU = 15;//魅族
	public static final int PAY_PLATFORM_VIVO = 16;//VIVO
	public static final int PAY_PLATFORM_4399 = 17;//4399
	public static final int PAY_PLATFORM_ANZHI = 18;//安智
	public static final int PAY_PLATFORM_UC_MOBILE = 19;//UC+单机
	public static final int PAY_PLATFORM_HUAWEI_SINGLE = 20;//华为单机
	public static final int PAY_PLATFORM_YYH= 21;//应用汇
	public static final int PAY_PLATFORM_JINRITOUTIAO= 26;//今日头条
	public static final int PAY_PLATGORM_BZ= 27;
	public static final int PAY_PLATGORM_PLAY800= 28;

	/**
	 * Created on the first getInst call and kept for the life of the process.
	 */
	private static PublicMethodUtil mInstance = null;
	/**
	 * Stays 0 until setCurrentPlatform is called. It is public, so other code can also read or
	 * write it directly.
	 */
	public int mCurrentPlatform = PLATFORM_XIAOMI;
	private IListener mListener;
	public ISWTGameExit mSWTListener;
	public IYDGameExit mYDListener;
	public ITencentExipre mExipreListener;
	static final String SHARE_PREF_NAME = "com.white.tap2.pay_info";
	public static final String ORDER_ID = "order_id";
	/**
	 * Null until setiPublicMethod runs. Each forwarding method checks it first and falls back to
	 * "" or to doing nothing.
	 */
	private IPublicMethod mPublicMethod;

	private PublicMethodUtil() {
	}

	//静态单例方法，可在整个app使用
	public static PublicMethodUtil getInst() {
		// Double-checked creation. The outer check skips the lock once the instance exists. The
		// inner check stops two threads that both saw null from each building an instance.
		if (mInstance == null) {
			synchronized (PublicMethodUtil.class) {
				if (mInstance == null) {
					mInstance = new PublicMethodUtil();
				}
			}
		}
		return mInstance;
	}

	
	public interface IListener {	
		public String getYYBInfo();
	}
	public void setListener(IListener listener) {
		mListener = listener;
	}

	public interface ISWTGameExit {
		public void onSWTExit();
	}
	public interface IYDGameExit {
		public void onYDExit();
	}
	public interface ITencentExipre {
		public void onTencentExipre();
	}

	//返回与应用宝相关信息
	public String getYYBInfo() {
		// Gives "" rather than null when no listener is set, so callers can use the result without
		// a null check.
		if(mListener != null)
			return mListener.getYYBInfo();
		else {
			return "";
		}
	}
	/**
	 * This overload and the three-argument one both pass straight through to the delegate, and
	 * both return "" when there is no delegate.
	 */
	public String getUserData(String openid, String token) {
		if (mPublicMethod!=null){
			return mPublicMethod.getUserData(openid, token);
		}else {
			return "";
		}
	}
	public String getUserData(String openid, String token, String pName) {
		if (mPublicMethod!=null){
			return mPublicMethod.getUserData(openid, token, pName);
		}else {
			return "";
		}
	}
	public void cleanOrderId() {
		// Clears the id by asking the delegate to save an empty string. With no delegate the call
		// does nothing.
		if (mPublicMethod!=null){
			mPublicMethod.saveOrderId("");
		}
	}
	public String getOrderId() {
		if (mPublicMethod!=null){
			return mPublicMethod.getOrderId();
		}else {
			return "";
		}
	}
	//SWT回调
	public void setSWTExitListener(ISWTGameExit listener) {
		// These setters only store the listener in public fields. The class itself invokes none of
		// them.
		mSWTListener = listener;
	}
	public void setYDExitListener(IYDGameExit listener) {
		mYDListener = listener;
	}
	public void setTencentExpireListener( ITencentExipre listener) {
		mExipreListener = listener;
	}
	//设置平台
	public void setCurrentPlatform(int platform) {
		// Logs every change under the tag "platform" before storing it. The value is not checked
		// against the defined ids.
		Log.d("platform","platform is "+platform);
		mCurrentPlatform = platform;
	}
	//返回当前平台
	public int getCurrentPlatform() {
		return mCurrentPlatform;
	}
	public void onGameExit(){
		// Passes the exit notice to the delegate, or does nothing if none is set.
		if (mPublicMethod!=null){
			mPublicMethod.onGameExit();
		}
	}

	public void setiPublicMethod(IPublicMethod iPublicMethod) {
		this.mPublicMethod = iPublicMethod;
	}

	public IPublicMethod getiPublicMethod() {
		return mPublicMethod;
	}

	/**
	 * A plain lookup from platform id to pay id. For example, getPayPlatform(22) returns 21,
	 * getPayPlatform(5) returns 5, and getPayPlatform(21) matches no case and returns -1.
	 */
	public static int getPayPlatform(int platform){
		// -1 is the result for any platform id that no case below matches.
		int payPlatform = -1;
		switch (platform){
			case PLATFORM_XIAOMI:
				payPlatform = PAY_PLATFORM_XIAOMI;
				break;
			case PLATFORM_BAIDU:
				payPlatform = PAY_PLATFORM_BAIDU;
				break;
			case PLATFORM_HUAWEI:
				payPlatform = PAY_PLATFORM_HUAWEI;
				break;
			case PLATFORM_MIDAS:
				payPlatform = PAY_PLATFORM_MIDAS;
				break;
			case PLATFORM_TECENT:
				payPlatform = PAY_PLATFORM_TECENT;
				break;
			case PLATFORM_TELECOM:
				payPlatform = PAY_PLATFORM_TELECOM;
				break;
			case PLATFORM_UNICOM:
				payPlatform = PAY_PLATFORM_UNICOM;
				break;
			case PLATFORM_CMBILLING:
				payPlatform = PAY_PLATFORM_CMBILLING;
				break;
			case PLATFORM_YYB:
				payPlatform = PAY_PLATFORM_YYB;
				break;
			case PLATFORM_OPPO:
				payPlatform = PAY_PLATFORM_OPPO;
				break;
			case PLATFORM_BAIDU_SINGLE:
				payPlatform = PAY_PLATFORM_BAIDU_SINGLE;
				break;
			case PLATFORM_UC:
				payPlatform = PAY_PLATFORM_UC;
				break;
			case PLATFORM_LENOVO:
				payPlatform = PAY_PLATFORM_LENOVO;
				break;
			case PLATFORM_COOLPAD:
				payPlatform = PAY_PLATFORM_COOLPAD;
				break;
			case PLATFORM_JINLI:
				payPlatform = PAY_PLATFORM_JINLI;
				break;
			case PLATFORM_MEIZU:
				payPlatform = PAY_PLATFORM_MEIZU;
				break;
			case PLATFORM_VIVO:
				payPlatform = PAY_PLATFORM_VIVO;
				break;
			case PLATFORM_4399:
				payPlatform = PAY_PLATFORM_4399;
				break;
			case PLATFORM_ANZHI:
				payPlatform = PAY_PLATFORM_ANZHI;
				break;
			case PLATFORM_UC_MOBILE:
				payPlatform = PAY_PLATFORM_UC_MOBILE;
				break;
			case PLATFORM_HUAWEI_SINGLE:
				payPlatform = PAY_PLATFORM_HUAWEI_SINGLE;
				break;
			case PLATFORM_YYH:
				payPlatform = PAY_PLATFORM_YYH;
				break;
			case PLATFORM_TOUTIAO:
				payPlatform = PAY_PLATFORM_JINRITOUTIAO;
				break;
			case PLATFORM_BZ:
				payPlatform = PAY_PLATGORM_BZ;
				break;
			case PLATFORM_PLAY_800:
				payPlatform = PAY_PLATGORM_PLAY800;
				break;
		}
		// Either the matched pay id or the -1 default.
		return payPlatform;
	}
}
