/*
 * Connects the game's PayAgent lifecycle and purchase flow to the OperateCenter SDK, and is
 * exposed as a lazily created singleton. onCreate must run first: it stores the activity, opens
 * the "sdk_sp" preferences, shows SplashActivity and initializes the SDK, whose init callback
 * starts the login loop. A purchase runs pay on the UI thread, then requestOrderId on a worker
 * thread, which sends a signed request through httpPost, then returns to the main thread to start
 * the SDK recharge. The per-purchase fields are shared instance state: each pay call overwrites
 * them, and the worker thread and recharge listener read them later.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.sig.SnsSigCheck;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SisanjjPay extends PayAgent{

    private static final String TAG = "SisanJiuJiuPay";

    /**
     * Passed to OperateCenterConfig.Builder.setGameKey in InitSdk.
     */
    public static final String appKey = "YOUR_GAME_KEY";

    /**
     * Created lazily by InitSdk and set back to null by onDestroy, so the next pay call
     * initializes the SDK again.
     */
    OperateCenter mOpeCenter;

    /**
     * Set by each pay call and read by callbackFaile and the recharge listener, so only the most
     * recent caller is notified.
     */
    private PayCallBack mCallback;

    /**
     * Assigned in onCreate before InitSdk runs; getPopStylePreference reads it, so InitSdk fails
     * with a null pointer if it runs before onCreate.
     */
    SharedPreferences mSp = null;

    /**
     * Indexed by the stored "orientation" preference in getOrientation, so positions 0 to 3 map to
     * these four constants in order.
     */
    public static final Integer[] ORIENTATION = new Integer[] { ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT };
    /**
     * Indexed by the stored "pop_style" preference; the default index 0 selects POPLOGOSTYLE_ONE.
     */
    public static final OperateCenterConfig.PopLogoStyle[] POP_STYLES = new OperateCenterConfig.PopLogoStyle[] {
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE,
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_TWO,
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE,
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_FOUR };

    /**
     * A random UUID made in pay; requestOrderId strips its dashes (36 characters become 32) before
     * sending it and passing it to recharge.
     */
    public String mOrderId;

    /**
     * Filled from data.orderId in a code 0 server reply; an empty value makes the purchase fail.
     */
    public String mCpOrderId;

    private String mUserId;
    private String mProductId;

    /**
     * A weak reference, so pay can detect that the activity from onCreate has been collected and
     * fail instead of using it.
     */
    private static WeakReference<Activity> mActRef = null;

    /**
     * The Holder class is initialized on the first call, so the constructor runs once, when first
     * needed.
     */
    public static SisanjjPay getInstance() {
        return Holder.Instance;
    }

    /**
     * Builds and initializes the product table before any getProductInfo lookup in pay or
     * requestOrderId.
     */
    private SisanjjPay() {
        AbsProductInfoGenerator generator = new ProductInfoGenerator();
        generator.init();
        this.setProductInfoGenerator(generator);
    }

    public Activity m_activity;

    public static final String notifyurl = "http://pay.example/arrow/pay/4399/notifyNew";

    @Override
    public void pay(final String userId, final String productId, final PayCallBack callback)
    {
    	System.out.println("SisanJiuJiuPay==============000000000");
        // m_activity is only set in onCreate, so calling pay first throws here, before any
        // callback can be reached.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
					// These fields are written before any check, so a failed attempt still
					// replaces the previous purchase's state.
					mUserId = userId;
					mOrderId = UUID.randomUUID().toString();
					mCallback = callback;
					mProductId = productId;

					ProductInfo productInfo = getProductInfo(productId);

					System.out.println("SisanJiuJiuPay==============11111111");

					// Fails fast when the activity is gone or the product id is unknown, before
					// the SDK is touched or any network call is made.
					if (mActRef == null || mActRef.get() == null || productInfo == null) {
						callbackFaile();
						System.out.println("SisanJiuJiuPay==============222222222222");
						return;
					}
					System.out.println("SisanJiuJiuPay==============3333333");
					// Initializes the SDK on demand, for example after onDestroy has cleared it;
					// the second null check covers an initialization that left it unset.
					if (mOpeCenter == null) {
						InitSdk();
					} 
					System.out.println("SisanJiuJiuPay==============4444444");
					if (mOpeCenter == null) {
						callbackFaile();
						return;
					} 
					System.out.println("SisanJiuJiuPay==============5555555");
					// Returns at once; the outcome reaches mCallback later from the worker thread
					// or the recharge listener.
					requestOrderId();
					System.out.println("SisanJiuJiuPaypay -- mOpeCenter==null"+(mOpeCenter==null));
				} catch (Exception e) {
				}

            }
        });
    }

    /**
     * Reports failure with the platform constant only; if pay has never set a callback, nothing is
     * reported.
     */
    public void callbackFaile(){
        if (mCallback !=null) {
            mCallback.onPayCallbackFailed(PublicMethodUtil.PAY_PLATFORM_4399);
        }
    }

    @Override
    public void onCreate(Activity activity) {
    	System.out.println("SisanJiuJiuPay======oncreatre");
        m_activity = activity;
        System.out.println("SisanJiuJiuPay======oncreatre1111111");
        // Must come before InitSdk below, which reads the pop-logo style from these preferences.
        mSp = activity.getApplicationContext().getSharedPreferences("sdk_sp",
                Context.MODE_PRIVATE);
        System.out.println("SisanJiuJiuPay======oncreatre22222222");
        mActRef = new WeakReference<Activity>(activity);
        System.out.println("SisanJiuJiuPay======oncreatre33333333");
        Intent splashIntent = new Intent(activity,SplashActivity.class);
        System.out.println("SisanJiuJiuPay======oncreatre44444444");
        activity.startActivity(splashIntent);
		int currentapiVersion = Build.VERSION.SDK_INT;
		System.out.println("SisanJiuJiuPay======oncreatre5555555");
		 System.out.print("SisanJiuJiuPaycurrentapiVersion11111111--===== "+ currentapiVersion );
		    
        InitSdk();

    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Destroys the SDK and clears the field, so a later pay call runs InitSdk again.
        if (mOpeCenter != null) {
            mOpeCenter.destroy();
        }
        mOpeCenter = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
    	
    }

	@Override
	public void exitGame(Activity activity) {
		super.exitGame(activity);
		android.util.Log.d("lx", "onConfirmExit");
		// Ends the whole process right after the superclass exit handling, so nothing after this
		// call runs.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

    private void requestOrderId()
    {
    	System.out.println("SisanJiuJiuPay========requestOrderId");
    	// Bound to the main looper so the recharge UI can be started from the worker thread below.
    	final Handler handler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(){
            @Override
            public void run() {
                String result ="";
                try {
                	System.out.println("SisanJiuJiuPay========requestOrderId1111111111111111111");
                	
                    HashMap<String, String> map = new HashMap<String, String>();
                    mOrderId = mOrderId.replace("-", "");
                    System.out.println("SisanJiuJiuPay==mOrderId======requestOrderId"+mOrderId);
                    map.put("orderId", mOrderId);

                    ProductInfo productInfo = getProductInfo(mProductId);
                    // Builds the extra field from the user, product and dash-free order id;
                    // productInfo was checked as non-null in pay for the same mProductId.
                    String dataStr = PublicMethodUtil.getInst().getUserData(mUserId, productInfo.getProductId(), mOrderId);
                    map.put("extra", dataStr);

                    System.out.println("SisanJiuJiuPay========requestOrderId222222222");
                    // httpPost returns an empty string on any non-200/201 status or exception,
                    // which the check below turns into a failure.
                    result = httpPost("http://pay.example/arrow/pay/4399/getOrderIdNew", map);

                    Log.d(TAG,"post result is:"+result);

                    if (TextUtils.isEmpty(result)) {
                        callbackFaile();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    System.out.println("SisanJiuJiuPay========JSONObject====2222222222222");
                    // Only code 0 with a non-empty data.orderId proceeds; any other code falls
                    // through to callbackFaile after this block.
                    if (code == 0) {
                    	System.out.println("SisanJiuJiuPay========JSONObject====1111111111");
                        mCpOrderId = jsonObject.getJSONObject("data").optString("orderId");
                        System.out.println("SisanJiuJiuPay========JSONObject====1111111111");
                        if (TextUtils.isEmpty(mCpOrderId)) {
                            callbackFaile();
                            return;
                        }
                        System.out.println("SisanJiuJiuPay========JSONObject====333333333");
                        handler.post(new Runnable() {
                    	    @Override
                    	    public void run() {
                    	    	System.out.println("SisanJiuJiuPay========JSONObject====44444444");
                        		// The price is divided by 100 with integer division, so a price
                        		// amount of 650 is passed as 6.
                        		mOpeCenter.recharge(
                                        m_activity,
                                        productInfo.getPriceAmount()/100,
                                        mOrderId,
                                        productInfo.getDescription(),
                                        new OperateCenter.OnRechargeFinishedListener() {
                                            @Override
                                            public void onRechargeFinished(boolean success, int resultCode,
                                                                           String msg) {
                                                Log.d("SisanJiuJiuPay",
                                                        "Pay: [" + success + ", "
                                                                + resultCode + ", " + msg + "]");

                                                showInToast(resultCode + ": "
                                                        + msg);
                                                // Only a successful recharge reports to mCallback;
                                                // any other result is shown only in the toast.
                                                if (success) {
                                                    if (mCallback != null) {
                                                        mCallback.onPayCallbackSucced(mUserId, mProductId, mOrderId, PublicMethodUtil.PAY_PLATFORM_4399);
                                                    }
                                                }
                                            }
                                        });
                    	    }
                    	});
                        return;
                    }
                    callbackFaile();

                } catch (Exception e) {
                    e.printStackTrace();
            		callbackFaile();
                }
            }
        };
        thread.start();
    }

    private void showInToast(String text) {
        Toast.makeText(m_activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Signs the parameters, then sends them all in the query string of a POST with no body, and
     * returns the response text or an empty string.
     */
    private String httpPost(String dstUrl, HashMap<String, String> map)
    {
        String response = "";
        try {
            URL obj = new URL(dstUrl);

            String urlPath = obj.getPath();
            String signKey = "YOUR_SIGN_SECRET&";

            // The signature covers the method, the URL path without host or query, the parameter
            // map and the key, and must be computed before the parameters are appended.
            String sign =  SnsSigCheck.makeSig("post", urlPath, map, signKey);
            sign = URLEncoder.encode(sign);
            // With no existing query, a URL like .../getOrderIdNew becomes
            // .../getOrderIdNew?sign=S, and each parameter then adds &key=value in HashMap
            // iteration order.
            if (null == obj.getQuery()) {
                dstUrl = dstUrl + "?sign=" + sign;
            } else {
                dstUrl = dstUrl + "&sign=" + sign;
            }
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Only values are percent-encoded with Uri.encode; keys are appended as they are.
                buf.append("&").append(entry.getKey()).append("=")
                        .append(Uri.encode( entry.getValue()));
            }

            dstUrl += buf.toString();
            obj = new URL(dstUrl);

            Log.d(TAG, "httpPost  url:" + obj);

            // parameters go in the query string, no request body
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
            conn.setDoOutput(false);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("POST");
            conn.connect();

            int responseCode = conn.getResponseCode();
            Log.d(TAG, "httpPost responseCode:" + responseCode);
            // Any other status leaves response empty, so the caller treats it as a failure.
            if (responseCode == HttpURLConnection.HTTP_OK //200
                    || responseCode == HttpURLConnection.HTTP_CREATED) {//201
                BufferedReader responseReader;
                StringBuffer sb = new StringBuffer();
                String readLine;

                responseReader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream(), "UTF-8"), 10240);
                // Reading stops at end of stream or at the first empty line; each kept line gets a
                // trailing newline.
                while (!TextUtils.isEmpty((readLine = responseReader.readLine()))) {
                    sb.append(readLine).append("\n");
                }
                responseReader.close();
                conn.disconnect();
                response = sb.toString();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("DianXinPay", "response is " + response);
        return  response;
    }
    
    public void OnName() {
		// Requires the SDK to be initialized; the outcome is only shown in a toast, with the id
		// card state on success.
		mOpeCenter.nameAuthentication(m_activity, new OperateCenter.NameAuthSuccessListener() {
			@Override
			public void onAuthSuccess(int idcardState) {
				Toast.makeText(m_activity,
						"name auth success , idCardState: " + idcardState, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(m_activity, "name auth onCancel", Toast.LENGTH_SHORT).show();
			}
		});
	}
    public void LoginLogic(){
    	//登录
		mOpeCenter.login(m_activity, new OperateCenter.OnLoginFinishedListener() {
			
			@Override
			public void onLoginFinished(boolean success, int resultCode, User userInfo) {
				System.out.println("success ="+"11111"+"====="+success+"===resultCode===" +resultCode);
				// Stops on success or on any result code other than 18; for code 18 it calls login
				// again, repeating as long as that code comes back.
				if(success || resultCode != 18){
					return;
				}
				LoginLogic();
			}
		});
    }
    
    /**
     * Needs m_activity and mSp from onCreate, and replaces any earlier mOpeCenter with the SDK
     * singleton.
     */
    public void InitSdk(){
        System.out.print("SisanJiuJiuPaycurrentapiVersion==2222222--===== ");
    	mOpeCenter = OperateCenter.getInstance();
		// 1.设置配置项
		OperateCenterConfig opeConfig = new OperateCenterConfig.Builder(m_activity)
				.setDebugEnabled(false) // 2.设置调试模式，发行时使用FALSE
				.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				.setPopLogoStyle(
						getPopStylePreference())
				.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
				.setSupportExcess(true)
				.setGameKey(appKey) // 将此参数值设置成为你的应用唯一识别标志

				.build(); // 生成“配置类”实例
		mOpeCenter.setConfig(opeConfig); // 将配置类输入

		System.out.print("SisanJiuJiuPaycurrentapiVersion==3333333--===== ");
		// 初始化并设置监听器
		mOpeCenter.init(m_activity, new OperateCenter.OnInitGloabListener() {

			@Override
			public void onInitFinished(boolean isLogin,
					User userInfo) {
				// assert -ea
				assert (isLogin == mOpeCenter.isLogin());
				
				System.out.print("SisanJiuJiuPaycurrentapiVersion==444444--====isLogin= "+ isLogin );
				// The login loop starts only after the SDK reports that initialization has
				// finished.
				LoginLogic();
				
			}

			@Override
			public void onUserAccountLogout(boolean isSwitchAccout) {
				// When the user logs out, the SDK's logout callback ends the process.
				System.exit(0);
			}

			@Override
			public void onSwitchUserAccountFinished(boolean success,
					User userInfo) {
				Log.d(TAG, "Switch Account: " + userInfo.toString());

			}

		});
    }
    /**
     * Reads the stored index with no range check, so it must be between 0 and 3 to index
     * POP_STYLES.
     */
    private OperateCenterConfig.PopLogoStyle getPopStylePreference() {
		int pos = mSp.getInt("pop_style", 0);
		return POP_STYLES[pos];
	}
    private int getOrientation() {
		int pos = mSp.getInt("orientation", 0);
		// Out-of-range values fall back to 0; a stored 7 returns SCREEN_ORIENTATION_LANDSCAPE.
		if (pos < 0 || pos > 3) {
			pos = 0;
		}
		return ORIENTATION[pos];
	}

    /**
     * Holds the singleton; the JVM creates Instance on first access to this class, and class
     * initialization is thread-safe.
     */
    static final class Holder {
        public static final SisanjjPay Instance = new SisanjjPay();
    }
}
