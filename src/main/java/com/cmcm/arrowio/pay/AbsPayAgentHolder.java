package com.cmcm.arrowio.pay;

/**
 * Holds the channel's pay agent; init chooses it.
 */
public abstract class AbsPayAgentHolder {
    protected PayAgent mPayAgent;

    public abstract void init();

    public PayAgent getPayAgent() {
        return mPayAgent;
    }
}
