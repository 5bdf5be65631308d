package com.cmcm.arrowio.pay;

/**
 * Unity's answer to a purchase.
 */
public interface PayCallBack {
    void onPayCallbackSucced(String userId, String productId, String orderId, int platform);

    void onPayCallbackFailed(int platform);
}
