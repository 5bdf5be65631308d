// Stand-in for the 4399 ad SDK (an ad service, not rebuilt): a video that loads at once and,
// shown, plays to its end.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final OnAuVideoAdListener mListener;

    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        mListener = listener;
        listener.onVideoAdLoaded();
    }

    public void show() {
        mListener.onVideoAdShow();
        mListener.onVideoAdComplete();
        mListener.onVideoAdClosed();
    }
}
