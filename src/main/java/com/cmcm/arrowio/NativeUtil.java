/*
 * Bridges the game's Unity side and Android through a lazily created singleton. Ad calls are
 * posted to the UI thread of AppActivity's current activity and handed to AdsFactory. showAd tries
 * the cloud-configured ad ids of the requested type in order until one shows, and reports video
 * completion to the Unity object "DeviceHelper". Feedback goes in two steps: postFeedbackJson adds
 * model, SDK level, stored device id and version code to the caller's JSON, and postFeedback turns
 * that into a form map, attaches a zipped log when one exists and posts it. On a success reply the
 * Unity side is told. The remaining getters read device data through the static GameApp.mContext.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.arrowio.ad.AdsFactory;
import com.cmcm.arrowio.ad.base.IAdListener;
import com.cmcm.arrowio.ad.base.IAds;
import com.cmplay.base.util.CMLog;
import com.cmplay.internalpush.CMPPromotionUtils;
import com.cmplay.kinfoc.report.DeviceInfo;
import com.cmplay.kinfoc.report.KInfocCommon;
import com.cmplay.util.Commons;
import com.cmplay.util.CompressedFileUtil;
import com.cmplay.util.NetworkUtil;
import com.cmplay.webview.WebConfigManager;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NativeUtil {
    /**
     * Created on the first getInstance call, with a check repeated inside a lock on the class.
     */
    private static NativeUtil sInstance = null;

    /**
     * Filled on the first getVersionCode call that gets a non-empty value. Until then every call
     * queries again.
     */
    private String sAppVersionCode;
    private String sAppVersionName;

	private static final String TAG = "TuiaDobberAd";
    /**
     * Computed once when the class loads, from the promotion channel value; it only gates
     * closeTuiaDobber.
     */
    public static final boolean HAS_DOBBER_AD = CMPPromotionUtils.getChanel() == "taptap"
            || CMPPromotionUtils.getChanel() == "yingyongbao"
            || CMPPromotionUtils.getChanel() == "gionee"
            || CMPPromotionUtils.getChanel() == "jiuyou"
            || CMPPromotionUtils.getChanel() == "wdj"
            || CMPPromotionUtils.getChanel() == "sisanjj"
            || CMPPromotionUtils.getChanel() == "lenovo"
            || CMPPromotionUtils.getChanel() == "meizu"
            ;
    private NativeUtil() {
    }

    public static NativeUtil getInstance() {
        if (sInstance == null) {
            synchronized (NativeUtil.class) {
                if (sInstance == null) {
                    sInstance = new NativeUtil();
                }
            }
        }
        return sInstance;
    }

    public void prepareAd(final int adType) {
        // With no current activity the request is dropped without any log or callback.
        Activity activity = AppActivity.getActivityRef();
        if (activity != null){
            activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CMLog.d("NativeUtil", "prepareAd ----");

                AdsFactory.prepareAd(adType);

            }
        });
        }
    }

    public boolean adCanShow(final int adType, final int sence) {
        // Runs on the caller's thread, unlike prepareAd and showAd, which post their work to the
        // UI thread.
        boolean canShow = AdsFactory.isSomeoneReady(sence, adType);
        CMLog.d("NativeUtil", "adCanShow = " + canShow + "adType = " + adType + "sence = " + sence);
        return canShow;
    }

    public void showAd(final int adType, final int sence) {
        CMLog.d("NativeUtil", "showAd = " + adType);
        System.out.println("NativeUtil========showAd+adType"+adType);
        Activity activity = AppActivity.getActivityRef();
        if (activity != null){
            activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The order of ids returned here sets the order in which ad sources are tried.
                Integer[] cloudKey = AdsFactory.getCloudKey();
                for (int id: cloudKey) {
                	
                    if(AdsFactory.getADTyle(id)!=adType) {
                    	 System.out.println("NativeUtil=AdsFactory.getADTyle(id)======"+AdsFactory.getADTyle(id)+"id ==="+id);
                    	 continue;
                    } 
                    
                    IAds adInstance = AdsFactory.getAdInstance(id, new IAdListener() {
                        @Override
                        public void onInterstitialShow() {
                        }

                        @Override
                        public void onInterstitialClose() {
                        }

                        @Override
                        public void onVideoCompleted(boolean isEarly) {
                        	// Sends the inverse of isEarly as text: a video watched to the end
                        	// (isEarly false) sends "true", and an early stop sends "false".
                        	UnityPlayer.UnitySendMessage("DeviceHelper", "innerVideoComplete", String.valueOf(!isEarly));
                        }

                        @Override
                        public void onVideoStarted() {

                        }

                    });
                    boolean isShow = false;
                    // If the instance is null, cannot show, or show() returns false, the loop
                    // moves on to the next id of the same type. If no id succeeds, nothing is
                    // reported back.
                    if (adInstance != null && adInstance.canShow()) {
                        isShow = adInstance.show();
                        CMLog.d("NativeUtil", "showAd = " + adType + "id = " + id +"isShow = "+isShow);
                    }
                    if (isShow) {
                        return;
                    }
                }
            }
        });
        }
    }

    public void postFeedbackJson(String json) {
        try {
            // The input must parse as a JSON object; otherwise the exception is printed and
            // nothing is posted. The added keys replace any same-named keys in the caller's JSON.
            JSONObject jobj = new JSONObject(json);
            jobj.put("model", getModel());
            jobj.put("sysversion", getOSVersion());
            String uuid = WebConfigManager.getInstanse(GameApp.mContext).getStringValue("deviceId","");
            jobj.put("uuid", uuid);
            jobj.put("version", getVersionCode());
            postFeedback(jobj.toString());
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void postFeedback(String json) {

        String url ;
        int appId ;
        if ("sisanjj" .equals( "gpArm")||"sisanjj" .equals( "gpX86")){
            appId = 42;
            url ="https://report-b.example/report";
        }else{
            appId = 23;
            url ="https://report-a.example/report";
        }
        try {
            JSONObject jobj = new JSONObject(json);

            Map<String, Object> map = new HashMap<>();

            map.put("app_id", appId + "");
            map.put("chanel", "0");
            map.put("type", "feedback");
            // optString gives an empty string for missing keys, so absent fields are sent empty
            // rather than failing the request.
            map.put("model",jobj.optString("model"));
            map.put("sysversion", jobj.optString("sysversion"));
            map.put("uuid",jobj.optString("uuid"));
            map.put("version",jobj.optString("version"));
            map.put("contact", jobj.optString("contact"));
            map.put("syslang", WebConfigManager.getInstanse(GameApp.mContext).getStringValue("key_lan","zh"));
            // For example, a message "Lag" with stored userId "42" is sent as "Lag", a blank line,
            // "UserID: 42", then a line with the fixed channel tag.
            String feedback_msg = jobj.optString("feedback_msg");
            feedback_msg = feedback_msg+"\n\n";
            feedback_msg = feedback_msg+"UserID: "+WebConfigManager.getInstanse(GameApp.mContext).getStringValue("userId","");
            feedback_msg = feedback_msg+"\n";
            feedback_msg = feedback_msg + "Channel: " + "sisanjj";


            map.put("content", feedback_msg);

            //此处上传日志。
            String logSdPath = WebConfigManager.getInstanse(GameApp.mContext).getStringValue("log_path","");
            // Declared final so the response callback can delete the zip. It is null when no log
            // path is stored, the path does not exist, or zipping produced no file.
            final File logZip;
            if (!TextUtils.isEmpty(logSdPath)){
                File file = new File(logSdPath);
                if (file.exists()){
                File zipFile = CompressedFileUtil.zipLogInfo(new File(logSdPath));

                if (zipFile!=null&&zipFile.exists()){

                    map.put("log", zipFile);


                    // "havelog" is only added with the zip; without a log neither key is in the
                    // map.
                    map.put("havelog", "yes");
                    logZip = zipFile;
                }else{
                    logZip =null;

                }
            }else{
                logZip =null;

                }
            }else{
                logZip =null;

            }

            Log.d("cheng", " start: post ");
            // The callback deletes the zip before looking at the reply. An empty body ends there
            // without telling Unity. optInt returns 0 when "code" is absent, so a body like
            // {"msg":"ok"} is also treated as success.
            NetworkUtil.getInstance().post(url, map, new NetworkUtil.ICallback() {
                @Override
                public void onResponse(int errorcode, String content) {

                    if( logZip!=null){
                        logZip.delete();
                    }
                    if (TextUtils.isEmpty(content)) return;
                    try {
                        JSONObject obj = new JSONObject(content);
                        int code = obj.optInt("code");
                        if (code == 0){
                            sendUnityMessage("DeviceHelper", "showFeedbackSuccess", "");
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 关闭 TuiaDobber浮标
     */
    public static void closeTuiaDobber(int adType) {
		// With no current activity, or when HAS_DOBBER_AD is false, this only logs and closes
		// nothing.
		Log.d(TAG, "closeTuiaDobber============111111111111=====================1");
        Activity activity = AppActivity.getActivityRef();
        if(activity==null){
			Log.d(TAG, "closeTuiaDobber=====1111111111============================2");
            return;
        }
		if (HAS_DOBBER_AD) {
			Log.d(TAG, "closeTuiaDobber=====1111111111============================3");
			AdsFactory.closeTuiaDobber(adType, activity);
		}
    }

    /**
     * 向Unity发消息
     * @param objectName 向哪个类发
     * @param methonName 发送那个方法
     */
    public void sendUnityMessage(String objectName, String methonName, String arg) {
        UnityPlayer.UnitySendMessage(objectName, methonName, arg);
    }

    public String getModel() {
        DeviceInfo deviceInfo = KInfocCommon.getDeviceInfo(GameApp.mContext);

        // Takes the model string from the device info that KInfocCommon builds from the
        // application context.
        return deviceInfo.strModel;
    }
    public String getOSVersion(){
        // Returns the numeric SDK level as text, such as "29", not a release name.
        return String.valueOf(Build.VERSION.SDK_INT);

    }
    public String getVersionCode() {


        // TextUtils.isEmpty covers both null and "", so a failed earlier lookup is retried here.
        if (TextUtils.isEmpty(sAppVersionCode)) {
            sAppVersionCode = KInfocCommon.getVersionCode(GameApp.mContext);
        }

        return sAppVersionCode;
    }


    public String getAndroidId() {
        return Commons.getAndroidID(GameApp.mContext);
    }

    public String getUUID() {
        return KInfocCommon.getUUID(GameApp.mContext);
    }

    public String getSystemLanguage() {
        // Returns the locale's country code in lower case, not its language. For example, en_US
        // gives "us", and a locale without a country gives "".
        return GameApp.mContext.getResources().getConfiguration().locale.getCountry().toLowerCase();
    }
}
