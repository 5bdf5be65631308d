package com.cmcm.arrowio;

import android.app.Application;

/**
 * Base of GameApp.
 */
public class BaseApplication extends Application {
}
