// Stand-in for the maker's web config library: values the game's side keeps in the app's
// preferences (deviceId, userId, key_lan, log_path).
package com.cmplay.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WebConfigManager {
    private final SharedPreferences mPreferences;

    private WebConfigManager(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static WebConfigManager getInstanse(Context context) {
        return new WebConfigManager(context);
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
}
