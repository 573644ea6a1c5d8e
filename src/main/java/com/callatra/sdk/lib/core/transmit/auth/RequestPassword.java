/*
 * Adds four strings to SDKRequest: pass, password, accountid and account, with plain getters and
 * setters and no checks. pass and password are separate fields, so setting one leaves the other as
 * it was. Unset fields stay null.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestPassword extends SDKRequest {

	private String pass;
	private String password;
	private String accountid;
	private String account;

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
