// Stand-in for the maker's GDPR consent library: a dialog with Agree and Disagree; the answer is
// kept, and once kept it is given at once with no dialog.
package com.cmplay.policy.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class GDPRController {
    private static final String PREFS = "gdpr";
    private static final String KEY_AGREED = "agreed";

    public interface IAgreeListener {
        void onGDPRAgreed(boolean agreed);
    }

    public static void showGDPRDialog(Activity activity, final IAgreeListener listener) {
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.contains(KEY_AGREED)) {
            listener.onGDPRAgreed(sp.getBoolean(KEY_AGREED, false));
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean agreed = which == DialogInterface.BUTTON_POSITIVE;
                sp.edit().putBoolean(KEY_AGREED, agreed).commit();
                listener.onGDPRAgreed(agreed);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("GDPR")
                .setMessage("We use your data to run and improve the game.")
                .setPositiveButton("Agree", answer)
                .setNegativeButton("Disagree", answer)
                .setCancelable(false)
                .show();
    }
}
