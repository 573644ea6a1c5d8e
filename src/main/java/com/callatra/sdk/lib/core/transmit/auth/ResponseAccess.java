/*
 * Response payload that returns a game account id and an access token next to the code and info it
 * sets through SDKResponse.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponseAccess extends SDKResponse {
	private String gameaccountid;
	private String accesstoken;

	public ResponseAccess() {
	}

	/**
	 * Chains to the (code, info) constructor with 0 and an empty string, then fills both payload
	 * fields. Code 0 is the value that every payload-taking constructor in these classes uses.
	 */
	public ResponseAccess(String gameaccountid, String accesstoken) {
		this(0, "");
		setGameaccountid(gameaccountid);
		setAccesstoken(accesstoken);
	}

	public ResponseAccess(int code, String info) {
		setCode(code);
		setInfo(info);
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
