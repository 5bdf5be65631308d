/*
 * Keeps no state of its own. Order ids live in the preferences file named by PublicMethodUtil,
 * opened through GameApp.mContext on each call, and the exit reaches the pay agent only through
 * the live game screen.
 */
package com.cmcm.arrowio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.arrowio.pay.PayAgentHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's IPublicMethod: user data as JSON, the order id in PublicMethodUtil's preferences,
 * and the game's exit through the pay agent.
 */
public class PublicMethodImpt implements IPublicMethod {

	@Override
	public String getUserData(String openid, String token) {
		// A null pName is left out, so the result has just the two keys openid and token.
		return getUserData(openid, token, null);
	}

	@Override
	public String getUserData(String openid, String token, String pName) {
		JSONObject data = new JSONObject();
		try {
			data.put("openid", openid);
			data.put("token", token);
			if (pName != null) {
				data.put("pName", pName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	@Override
	public void saveOrderId(String orderId) {
		// commit writes synchronously, so a getOrderId right after it sees the new id.
		getPreferences().edit().putString(PublicMethodUtil.ORDER_ID, orderId).commit();
	}

	@Override
	public String getOrderId() {
		// An id that was never saved reads back as the empty string.
		return getPreferences().getString(PublicMethodUtil.ORDER_ID, "");
	}

	@Override
	public void onGameExit() {
		Activity activity = AppActivity.getActivityRef();
		// With no live game screen the exit is dropped without a call to the agent.
		if (activity != null) {
			PayAgentHolder.getInstance().getPayAgent().exitGame(activity);
		}
	}

	private SharedPreferences getPreferences() {
		return GameApp.mContext.getSharedPreferences(PublicMethodUtil.SHARE_PREF_NAME, Context.MODE_PRIVATE);
	}
}
