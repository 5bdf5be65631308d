/*
 * A lazily made singleton that remembers the game screen from onCreate to onDestroy. On show it
 * lays one image over that screen's content view. Showing again replaces the old image, and
 * destroyDobberAd or the screen's destroy takes it away.
 */
package com.cmcm.arrowio.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmcm.arrowio.R;
import com.cmcm.arrowio.ad.base.BaseAds;

/**
 * The dobber (float) ad: a small image over the game screen's content.
 */
public class TuiaDobberAd extends BaseAds {
    private static TuiaDobberAd sInstance;
    private Activity mActivity;
    private ImageView mFloatView;

    public static synchronized TuiaDobberAd getInstance() {
        if (sInstance == null) {
            sInstance = new TuiaDobberAd();
        }
        return sInstance;
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        destroyDobberAd(activity);
        mActivity = null;
    }

    @Override
    public boolean canShow() {
        // True only between the game screen's onCreate and onDestroy; show relies on this, because
        // it builds the view from mActivity.
        return mActivity != null;
    }

    @Override
    public boolean show() {
        // Removing any earlier float first keeps at most one on screen.
        destroyDobberAd(mActivity);
        mFloatView = new ImageView(mActivity);
        mFloatView.setImageResource(R.drawable.dobber_float);
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        content.addView(mFloatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return true;
    }

    public void destroyDobberAd(Activity activity) {
        // Removes the view from whatever parent holds it; the activity argument is not used.
        if (mFloatView != null) {
            ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
            mFloatView = null;
        }
    }
}
