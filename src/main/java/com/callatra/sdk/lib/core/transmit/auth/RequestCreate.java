/*
 * Request payload with an account id, an access token and a game account value. Here the third
 * field is gameaccount rather than gameaccountid, and each value is stored as given.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestCreate extends SDKRequest {
	private String accountid;
	private String accesstoken;

	/**
	 * Unlike its neighbours, this field is named gameaccount without the id suffix, so its
	 * accessors are getGameaccount and setGameaccount.
	 */
	private String gameaccount;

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

	public String getGameaccount() {
		return gameaccount;
	}

	public void setGameaccount(String gameaccount) {
		this.gameaccount = gameaccount;
	}
}
