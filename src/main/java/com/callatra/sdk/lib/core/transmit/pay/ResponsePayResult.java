/*
 * Response that reports an order id and an int paystate alongside the inherited code and info.
 */
package com.callatra.sdk.lib.core.transmit.pay;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponsePayResult extends SDKResponse {
	private String orderid;
	private int paystate;

	public ResponsePayResult() {
	}

	public ResponsePayResult(int code, String info) {
		setCode(code);
		setInfo(info);
	}

	/**
	 * Uses code 0 and empty info, then stores both values. This class does not define what any
	 * paystate value means.
	 */
	public ResponsePayResult(String orderid, int paystate) {
		this(0, "");
		setOrderid(orderid);
		setPaystate(paystate);
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getPaystate() {
		return paystate;
	}

	public void setPaystate(int paystate) {
		this.paystate = paystate;
	}
}
