/*
 * Response that returns one access token beside the inherited code and info.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponseLogin extends SDKResponse {
	private String accesstoken;

	public ResponseLogin() {
	}

	public ResponseLogin(int code, String info) {
		setCode(code);
		setInfo(info);
	}

	/**
	 * Delegates to the (code, info) constructor with 0 and an empty string before storing the
	 * token.
	 */
	public ResponseLogin(String accesstoken) {
		this(0, "");
		setAccesstoken(accesstoken);
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
}
