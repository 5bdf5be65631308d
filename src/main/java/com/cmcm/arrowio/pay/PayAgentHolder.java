/*
 * Lazily created singleton. createInstance is synchronized and always returns the one instance.
 * init must run before getPayAgent returns non-null, and it also sets PublicMethodUtil's current
 * platform.
 */
package com.cmcm.arrowio.pay;

import com.cmcm.arrowio.PublicMethodUtil;

/**
 * The 4399 build's holder: its agent is SisanjjPay.
 */
public class PayAgentHolder extends AbsPayAgentHolder {
    private static PayAgentHolder sInstance;

    public static synchronized AbsPayAgentHolder createInstance() {
        if (sInstance == null) {
            sInstance = new PayAgentHolder();
        }
        return sInstance;
    }

    public static AbsPayAgentHolder getInstance() {
        // Not synchronized, and null until createInstance has run once.
        return sInstance;
    }

    @Override
    public void init() {
        mPayAgent = SisanjjPay.getInstance();
        PublicMethodUtil.getInst().setCurrentPlatform(PublicMethodUtil.PLATFORM_4399);
    }
}
