/*
 * Response that returns its game accounts as a single String rather than as a list.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponseList extends SDKResponse {

	private String gameaccounts;

	public ResponseList() {
	}

	/**
	 * Sets code 0 and empty info through the (code, info) constructor, then stores the string as
	 * given.
	 */
	public ResponseList(String gameaccounts) {
		this(0, "");
		setGameaccounts(gameaccounts);
	}

	public ResponseList(int code, String info) {
		setCode(code);
		setInfo(info);
	}

	public String getGameaccounts() {
		return gameaccounts;
	}

	public void setGameaccounts(String gameaccounts) {
		this.gameaccounts = gameaccounts;
	}
}
