/*
 * Events an ad reports back about interstitials and videos.
 */
package com.cmcm.arrowio.ad.base;

public interface IAdListener {
    void onInterstitialShow();

    void onInterstitialClose();

    void onVideoCompleted(boolean isEarly);

    void onVideoStarted();
}
