/*
 * Request payload carrying only a game access token, which is stored and returned unchanged.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestLogout extends SDKRequest {
	private String gameaccesstoken;
	
	public String getGameaccesstoken() {
		return gameaccesstoken;
	}
	
	public void setGameaccesstoken(String gameaccesstoken) {
		this.gameaccesstoken = gameaccesstoken;
	}
}
