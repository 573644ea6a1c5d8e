/*
 * Response that holds a single Coupon beside the inherited code and info. Neither constructor sets
 * the coupon, so it stays null until setCoupon runs.
 */
package com.callatra.sdk.lib.core.transmit.data;

import com.callatra.sdk.lib.core.transmit.SDKResponse;
import com.callatra.sdk.lib.core.transmit.pay.Coupon;

public class ResponseExchange extends SDKResponse {

	private Coupon coupon;
	
	public ResponseExchange() {
	}
	
	public ResponseExchange(int code, String info) {
		super(code, info);
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}
	
}
