package com.cmcm.arrowio.ad.base;

import android.app.Activity;

/**
 * One ad placement: loading, showing, and the game screen's lifecycle.
 */
public interface IAds {
    void setListener(IAdListener listener);

    void prepare();

    boolean canShow();

    boolean show();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPaused(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
