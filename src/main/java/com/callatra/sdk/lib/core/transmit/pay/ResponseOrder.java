/*
 * Response that returns order info and a pay id beside the inherited code and info.
 */
package com.callatra.sdk.lib.core.transmit.pay;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponseOrder extends SDKResponse {
	private String orderinfo;

	private String payid;

	public ResponseOrder() {
	}

	public ResponseOrder(int code, String info) {
		setCode(code);
		setInfo(info);
	}

	/**
	 * Goes through the (code, info) constructor with 0 and an empty string. payid is not set here
	 * and stays null until setPayid is called.
	 */
	public ResponseOrder(String orderinfo) {
		this(0, "");
		setOrderinfo(orderinfo);
	}

	public String getOrderinfo() {
		return orderinfo;
	}

	public void setOrderinfo(String orderinfo) {
		this.orderinfo = orderinfo;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

}
