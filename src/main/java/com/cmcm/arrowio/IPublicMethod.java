package com.cmcm.arrowio;

/**
 * What PublicMethodUtil hands on to the app.
 */
public interface IPublicMethod {
	String getUserData(String openid, String token);

	String getUserData(String openid, String token, String pName);

	void saveOrderId(String orderId);

	String getOrderId();

	void onGameExit();
}
