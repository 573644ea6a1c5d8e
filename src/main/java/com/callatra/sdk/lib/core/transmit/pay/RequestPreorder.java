/*
 * Request payload with an account id and a float goods price, both stored exactly as given.
 */
package com.callatra.sdk.lib.core.transmit.pay;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestPreorder extends SDKRequest {

	
	private String accountid;
	/**
	 * goodsprice defaults to 0.0 until it is set, and it is not checked for sign.
	 */
	private float goodsprice;
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public float getGoodsprice() {
		return goodsprice;
	}
	public void setGoodsprice(float goodsprice) {
		this.goodsprice = goodsprice;
	}
}
