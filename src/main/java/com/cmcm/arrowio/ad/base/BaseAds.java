/*
 * Gives every IAds method an empty body, so a subclass overrides only the calls its placement
 * needs. By default an ad is never ready and show reports nothing shown.
 */
package com.cmcm.arrowio.ad.base;

import android.app.Activity;

/**
 * Does nothing by itself; each ad overrides what it needs.
 */
public abstract class BaseAds implements IAds {
    @Override
    public void setListener(IAdListener listener) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public boolean canShow() {
        // False keeps callers from calling show on an ad that loads nothing.
        return false;
    }

    @Override
    public boolean show() {
        return false;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPaused(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }
}
