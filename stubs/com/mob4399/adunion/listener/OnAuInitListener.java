// Stand-in for the 4399 ad SDK (an ad service, not rebuilt).
package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String message);
}
