/*
 * Request payload that names an account id, a game account id and a game access token. Its getters
 * and setters store and return each value unchanged, and none is checked.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestKeep extends SDKRequest {
	private String accountid;

	private String gameaccountid;

	private String gameaccesstoken;

	public String getGameaccesstoken() {
		return gameaccesstoken;
	}

	public void setGameaccesstoken(String gameaccesstoken) {
		this.gameaccesstoken = gameaccesstoken;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getGameaccountid() {
		return gameaccountid;
	}

	public void setGameaccountid(String gameaccountid) {
		this.gameaccountid = gameaccountid;
	}
}
