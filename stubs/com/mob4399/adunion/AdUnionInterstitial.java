// Stand-in for the 4399 ad SDK (an ad service, not rebuilt): an interstitial that loads at once
// and, shown, is closed.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final OnAuInterstitialAdListener mListener;

    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        mListener = listener;
        listener.onInterstitialLoaded();
    }

    public void show() {
        mListener.onInterstitialClosed();
    }
}
