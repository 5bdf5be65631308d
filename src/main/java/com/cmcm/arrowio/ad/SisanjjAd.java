/*
 * Wraps an AdUnionInterstitial in one shared object. onCreate must run first, because it stores
 * the Activity that InitAd and show use. InitAd is called by SisanjjVedioAd once the ad SDK
 * finishes initialising. It builds the interstitial for placement "9590", and the loaded callback
 * sets the flag that canShow reads. show posts the display to the UI thread, and the closed
 * callback is forwarded to the listener set through AdsFactory.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.util.Log;

import com.cmcm.arrowio.ad.base.BaseAds;
import com.cmcm.arrowio.ad.base.IAdListener;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class SisanjjAd extends BaseAds {
    private static final String TAG="SisanjjAd";
    private static SisanjjAd sInstance;
    // 插屏广告实例
    public AdUnionInterstitial adUnionInterstitial;
    /**
     * Set only in onCreate. InitAd and show read it, so they need onCreate to have run first.
     */
    private Activity mActivity;
    /**
     * May stay null when AdsFactory is called without a listener, so the closed callback checks
     * it.
     */
    private IAdListener mIAdListener;
    public static SisanjjAd getInstance() {
        if (sInstance == null) {
            synchronized (SisanjjAd.class) {
                if (sInstance == null) {
                    sInstance = new SisanjjAd();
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
    }

    /**
     * Set to true by the loaded callback. Nothing in this class sets it back to false, so once an
     * ad has loaded canShow stays true.
     */
    private boolean loadAdSuccess = false;
    /**
     * Each call builds a new interstitial and replaces the field. Load results come back through
     * the callbacks below.
     */
    public void InitAd() {
        // 创建插屏广告实例
        adUnionInterstitial = new AdUnionInterstitial(mActivity, "9590", new
            OnAuInterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    Log.e(TAG, "Intertitial loaded and show");
                    loadAdSuccess = true;
                }
                @Override
                public void onInterstitialLoadFailed(String message) {
                    // 广告失败回调
                    Log.e(TAG, message);
                }

                @Override
                public void onInterstitialClicked() {
                    // 广告被点击回调
                    Log.e(TAG, "Intertitial clicked");

                }

                @Override
                public void onInterstitialClosed() {
                    Log.e(TAG, "Intertitial closed");
                    if (mIAdListener != null) {
                        mIAdListener.onInterstitialClose();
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
        // Only logs. Loading starts in InitAd, not here.
        super.prepare();
        Log.d(TAG, "prepare");
    }

    /**
     * Reports true once InitAd has created the instance and it has loaded.
     */
    @Override
    public boolean canShow() {
        boolean ret = false;
        if (adUnionInterstitial  != null && loadAdSuccess) {
            ret = true;
        }
        Log.d(TAG, "canShow" + ret);
        return ret;
    }
    @Override
    public boolean show() {
        // show does not check canShow. Callers must check canShow first, because the posted task
        // uses adUnionInterstitial. The true result means the task was posted, not that the ad
        // appeared.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
               adUnionInterstitial.show();
            }
        });
        return true;
    }
}
