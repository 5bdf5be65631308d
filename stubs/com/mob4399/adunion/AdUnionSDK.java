// Stand-in for the 4399 ad SDK (an ad service, not rebuilt): init always succeeds.
package com.mob4399.adunion;

import android.app.Activity;
import android.util.Log;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {

    public static void init(Activity activity, AdUnionParams params, OnAuInitListener listener) {
        Log.d("AdUnionSDK", "init app " + params.appId);
        listener.onSucceed();
    }
}
