/*
 * Request payload that carries an account id, an access token and a game account id. Each value is
 * stored and returned exactly as set, null included, alongside whatever SDKRequest supplies.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestAccess extends SDKRequest {
	/**
	 * No setter checks its argument, so any field may still be null when the request is read.
	 */
	private String accountid;
	private String accesstoken;

	private String gameaccountid;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getGameaccountid() {
		return gameaccountid;
	}

	public void setGameaccountid(String gameaccountid) {
		this.gameaccountid = gameaccountid;
	}
}
