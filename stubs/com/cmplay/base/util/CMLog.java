// Stand-in for the maker's log helper.
package com.cmplay.base.util;

import android.util.Log;

public class CMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
