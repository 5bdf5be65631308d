/*
 * Subclasses implement purchase and the game screen's callbacks. The base finishes the activity on
 * exit and looks products up through a generator set beforehand.
 */
package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.content.Intent;

/**
 * A channel's pay agent: purchases, the game screen's lifecycle, the exit and the product list.
 */
public abstract class PayAgent {
    private AbsProductInfoGenerator mProductInfoGenerator;

    public abstract void pay(String userId, String productId, PayCallBack callback);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public void exitGame(Activity activity) {
        // Finishing the given activity is the default exit; subclasses may override it.
        activity.finish();
    }

    public void setProductInfoGenerator(AbsProductInfoGenerator generator) {
        mProductInfoGenerator = generator;
    }

    /**
     * Null for an unknown product id.
     */
    public ProductInfo getProductInfo(String productId) {
        // setProductInfoGenerator must have been called first, and that generator's init must have
        // run, or no product can be found.
        return mProductInfoGenerator.getProductInfo(productId);
    }
}
