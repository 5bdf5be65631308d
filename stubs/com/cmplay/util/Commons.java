// Stand-in for the maker's utilities: the device's Android id.
package com.cmplay.util;

import android.content.Context;
import android.provider.Settings;

public class Commons {

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
