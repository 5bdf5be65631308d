/*
 * Keeps a static reference to the live instance and, on each callback, calls the pay agent first
 * and then every ad. The agent also hears onRestart and onNewIntent, which IAds has no methods
 * for. The ads hear the other callbacks, with onPause arriving as onPaused. On destroy both are
 * told before the static reference is cleared and before the framework's own onDestroy runs.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.arrowio.ad.AdsFactory;
import com.cmcm.arrowio.ad.base.IAds;
import com.cmcm.arrowio.pay.PayAgent;
import com.cmcm.arrowio.pay.PayAgentHolder;
import com.unity3d.player.UnityPlayer;

/**
 * The game screen: shows the Unity player and hands its lifecycle to the pay agent and the ads.
 */
public class AppActivity extends Activity {
	private static AppActivity sActivity;
	protected UnityPlayer mUnityPlayer;

	/**
	 * The live game screen, or null once it is destroyed.
	 */
	public static Activity getActivityRef() {
		return sActivity;
	}

	/**
	 * PayAgentHolder.getInstance stays null until createInstance runs, and the agent stays null
	 * until init runs, so both must happen before the first callback here.
	 */
	private static PayAgent payAgent() {
		return PayAgentHolder.getInstance().getPayAgent();
	}

	/**
	 * Rebuilt on every callback from the ids getCloudKey returns at that moment, and each ad is
	 * fetched with a null listener.
	 */
	private static IAds[] ads() {
		Integer[] ids = AdsFactory.getCloudKey();
		IAds[] ads = new IAds[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ads[i] = AdsFactory.getAdInstance(ids[i], null);
		}
		return ads;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		payAgent().onCreate(this);
		for (IAds ad : ads()) {
			ad.onCreate(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		payAgent().onStart(this);
		for (IAds ad : ads()) {
			ad.onStart(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		payAgent().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		payAgent().onResume(this);
		for (IAds ad : ads()) {
			ad.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		payAgent().onPause(this);
		for (IAds ad : ads()) {
			ad.onPaused(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		payAgent().onStop(this);
		for (IAds ad : ads()) {
			ad.onStop(this);
		}
	}

	@Override
	protected void onDestroy() {
		payAgent().onDestroy(this);
		for (IAds ad : ads()) {
			ad.onDestroy(this);
		}
		// A newer game screen may already have stored itself in its onCreate, so the reference is
		// cleared only if it still points here.
		if (sActivity == this) {
			sActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		payAgent().onNewIntent(intent);
	}
}
