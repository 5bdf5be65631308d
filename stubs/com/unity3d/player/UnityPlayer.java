// Stand-in for the Unity engine, a host that is not rebuilt: a plain view for the game screen,
// and UnitySendMessage logs each message (tag "Unity") so a run can read it back.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + "." + method + "(" + arg + ")");
    }
}
