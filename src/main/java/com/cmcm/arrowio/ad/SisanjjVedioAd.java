/*
 * Wraps an AdUnionVideo in one shared object and also starts the ad SDK for the package. onCreate
 * stores the Activity and, on the UI thread, calls InitSDK. InitSDK waits 10 seconds on a Timer
 * and then initialises the SDK once with app id "804". On success it builds this video ad and the
 * interstitial in SisanjjAd. loadAdSuccess is set when a video loads and cleared when it shows.
 * canShow rebuilds the video whenever it is not ready, and a completed video is reported to the
 * listener.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.util.Log;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.cmcm.arrowio.ad.base.IAdListener;
import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class SisanjjVedioAd extends BaseAds {
    private static final String TAG="SisanjjVedioAd";
    private static SisanjjVedioAd sInstance;
    // 视频广告实例
    public AdUnionVideo videoAd;
    private Activity mActivity;
    private IAdListener mIAdListener;
    public static SisanjjVedioAd getInstance() {
        if (sInstance == null) {
            synchronized (SisanjjVedioAd.class) {
                if (sInstance == null) {
                    sInstance = new SisanjjVedioAd();
                }
            }
        }
        return sInstance;
    }

   @Override
   public void setListener(IAdListener l){
            mIAdListener = l;
   }
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        Log.d(TAG, "onCreate--");
        mActivity = activity;
        // InitSDK only schedules a timer. Any exception it throws here is swallowed.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    InitSDK();
                } catch (Exception e) {
                }

            }
        });



    }
    /**
     * Guards the SDK init. It is set after init is called whether or not init succeeds, so a
     * failed init is not retried by later InitSDK calls.
     */
    public boolean isRun = false;
    // 延时10秒初始化广告SDK，只执行一次
    public void InitSDK() {
        // Each call makes its own Timer. The timer is cancelled after its one task runs, which
        // ends its thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if(!isRun) {

                    OnAuInitListener onAuInitListener = new OnAuInitListener() {
                        @Override
                        public void onSucceed() {
                            Log.i(TAG, "成功成功初始化");
                            InitAd();
                            // The interstitial is built only here, so SisanjjAd.canShow stays
                            // false until the SDK init succeeds.
                            SisanjjAd.getInstance().InitAd();
                        }

                        @Override
                        public void onFailed(String message) {
                            Log.i(TAG, message);
                        }
                    };
                    AdUnionParams params = new AdUnionParams.Builder("804")
                            .setDebug(false)
                            .build();
                    // Runs on the Timer's background thread, not on the UI thread.
                    AdUnionSDK.init(mActivity, params, onAuInitListener);
                    isRun = true;
                }
                timer.cancel();
            }
        };
        // Fires once after 10000 ms, which is 10 seconds.
        timer.schedule(task, 10000);

    }
    private boolean loadAdSuccess = false;
    /**
     * Each call replaces videoAd with a new instance. loadAdSuccess is reset once the ad shows,
     * so canShow then builds a new one.
     */
    public void InitAd() {
        Log.i(TAG,"=================1111111111111");
            // Built on whichever thread calls InitAd, either the SDK init callback or a caller of
            // canShow or show. The placement id is "9589".
            videoAd = new AdUnionVideo(mActivity, "9589", new OnAuVideoAdListener() {
                @Override
                public void onVideoAdLoaded() {
                    Log.d(TAG, "onVideoAdLoadedonVideoAdLoaded");
                    loadAdSuccess = true;
                }

                @Override
                public void onVideoAdShow() {
                    Log.d(TAG, "onVideoAdShowonVideoAdShow");
                    // Cleared here so the next canShow returns false and builds a fresh video.
                    loadAdSuccess = false;
                }

                @Override
                public void onVideoAdFailed(String msg) {
                    Log.d(TAG, "onVideoAdFailed" + msg);
                }

                @Override
                public void onVideoAdClicked() {
                    Log.d(TAG, "onVideoAdClicked广告被点击了");
                }

                @Override
                public void onVideoAdClosed() {
                }

                @Override
                public void onVideoAdComplete() {
                    Log.d(TAG, "onVideoAdComplete播放完成了");
                    Log.d(TAG, "onVideoAdComplete==mIAdListener== "+(mIAdListener != null));
                    if (mIAdListener!=null){
                        Log.d(TAG,"执行了====onVideoAdComplete");
                        // Always passes false. What that value means is up to the listener.
                        mIAdListener.onVideoCompleted(false);

                    }
                }
            });

    }
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPaused(Activity activity) {
        super.onPaused(activity);
    }
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }
    @Override
    public void prepare() {
        super.prepare();
        Log.d(TAG, "prepare");
    }

    @Override
    public boolean canShow() {
        boolean ret = false;
        if (videoAd  != null&&loadAdSuccess) {
            ret = true;
        }
        Log.d(TAG, "canShow" + ret);
        // When the video is not ready, a new one is built and loading starts again. For example,
        // right after a video shows, the first canShow returns false and rebuilds, and later calls
        // return true once the new video has loaded.
        if(!ret){
            InitAd();
        }
        return ret;
    }
    @Override
    public boolean show() {
        boolean ret = false;
        // Because this calls canShow, a failed show also starts a rebuild. The true result means
        // playback was posted to the UI thread, not that it played.
        if (videoAd  != null && mActivity != null && canShow()) {
            Log.d(TAG, "进入了播放逻辑=======");
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        videoAd.show();
                    } catch (Exception e) {
                    }

                }
            });
            ret=true;
        }else{
            Log.d(TAG, "show false");
        }
        return ret;
    }
}
