/*
 * Adds pass and account strings and an int isvisitor to SDKRequest. isvisitor is 0 until it is
 * set, and its setter takes any int without a check.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestRegister extends SDKRequest {

	private String pass;
	private String account;
	private int isvisitor;

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getIsvisitor() {
		return isvisitor;
	}

	public void setIsvisitor(int isvisitor) {
		this.isvisitor = isvisitor;
	}
}
