package com.cmcm.arrowio.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.cmcm.arrowio.R;

/**
 * The pay SDK's splash over the game; it closes after a short delay.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
