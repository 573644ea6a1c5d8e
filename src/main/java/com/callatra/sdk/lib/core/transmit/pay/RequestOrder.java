/*
 * Order request that extends RequestRoleInfo with order, goods, pay channel, notify URL and price
 * fields. It stores each value as set and derives none of them from the others.
 */
package com.callatra.sdk.lib.core.transmit.pay;

import com.callatra.sdk.lib.core.transmit.auth.RequestRoleInfo;

public class RequestOrder extends RequestRoleInfo {
	private String orderid;

	private String goodsid;
	private String goodsname;
	private String goodsinfo;
	private String orderinfo;
	/**
	 * Stored as a raw int; no channel values are defined in this class.
	 */
	private int paychannel;

	private String notifyurl;

	/**
	 * The amounts are floats, which keep about seven significant digits: 123456.78 is held as
	 * 123456.78125.
	 */
	private float realprice;
	
	/**
	 * No setter relates balance or couponval to realprice or goodsprice; any such arithmetic
	 * happens outside this class.
	 */
	private float balance;
	private float couponval;
	/**
	 * Because couponid is a primitive int, 0 is both its default and a value that can be set, so
	 * the class cannot tell an unset id from 0.
	 */
	private int couponid;

	private float goodsprice;
	
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getGoodsinfo() {
		return goodsinfo;
	}

	public void setGoodsinfo(String goodsinfo) {
		this.goodsinfo = goodsinfo;
	}

	public String getOrderinfo() {
		return orderinfo;
	}

	public void setOrderinfo(String orderinfo) {
		this.orderinfo = orderinfo;
	}

	public int getPaychannel() {
		return paychannel;
	}

	public void setPaychannel(int paychannel) {
		this.paychannel = paychannel;
	}

	public String getNotifyurl() {
		return notifyurl;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	public float getRealprice() {
		return realprice;
	}

	public void setRealprice(float realprice) {
		this.realprice = realprice;
	}

	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public float getCouponval() {
		return couponval;
	}

	public void setCouponval(float couponval) {
		this.couponval = couponval;
	}

	public int getCouponid() {
		return couponid;
	}

	public void setCouponid(int couponid) {
		this.couponid = couponid;
	}

	public float getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(float goodsprice) {
		this.goodsprice = goodsprice;
	}
}
