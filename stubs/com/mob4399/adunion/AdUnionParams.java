// Stand-in for the 4399 ad SDK (an ad service, not rebuilt): its start parameters.
package com.mob4399.adunion;

public class AdUnionParams {
    final String appId;

    private AdUnionParams(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final String mAppId;

        public Builder(String appId) {
            mAppId = appId;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public AdUnionParams build() {
            return new AdUnionParams(mAppId);
        }
    }
}
