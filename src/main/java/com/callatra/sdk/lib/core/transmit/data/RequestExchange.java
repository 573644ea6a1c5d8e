/*
 * Request payload that pairs an account id with a cdkey string; both are stored as given.
 */
package com.callatra.sdk.lib.core.transmit.data;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestExchange extends SDKRequest {

	private String accountid;
	private String cdkey;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getCdkey() {
		return cdkey;
	}

	public void setCdkey(String cdkey) {
		this.cdkey = cdkey;
	}
}
