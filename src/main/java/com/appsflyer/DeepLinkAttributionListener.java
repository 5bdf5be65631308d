/*
 * Handles the result of a deep-link attribution fetch. On success it merges the fetched values
 * into the map given at construction, saves that map as JSON through the weakly held context, and
 * then forwards it. On failure it saves the map and passes on the error.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class DeepLinkAttributionListener implements AttributionFetcher.Callback {

    private AppsFlyerLib appsFlyerLib;
    private Map conversionDataMap;
    private WeakReference contextRef;

    @Override
    public final void onAttributionDataReceived(Map<String, String> map) {
        // Fetched values overwrite matching keys in the shared map, so the caller's map also holds
        // the merged result.
        for (String key : map.keySet()) {
            this.conversionDataMap.put(key, map.get(key));
        }
        storeAttribution(this.conversionDataMap);
        AppsFlyerLib.sendDeepLinkAttribution(this.conversionDataMap);
    }

    DeepLinkAttributionListener(AppsFlyerLib appsFlyerLib, Map map, WeakReference weakReference) {
        this.appsFlyerLib = appsFlyerLib;
        this.conversionDataMap = map;
        this.contextRef = weakReference;
    }

    // Saves the attribution data as JSON, as long as the context has not been collected.
    private void storeAttribution(Map<String, String> map) {
        if (this.contextRef.get() != null) {
            AppsFlyerLib.saveDeepLinkAttribution((Context) this.contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }

    @Override
    public final void onAttributionFailure(String str) {
        // With no registered listener, a failure is neither saved nor reported.
        if (AppsFlyerLib.attributionListener != null) {
            storeAttribution(this.conversionDataMap);
            AppsFlyerLib.attributionListener.onAttributionFailure(str);
        }
    }
}
