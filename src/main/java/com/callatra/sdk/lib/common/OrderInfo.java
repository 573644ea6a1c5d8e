/*
 * Holds one purchase as plain fields with getters and setters and no checks. The game fills the
 * order id, goods, price and notify URL. The other fields stay null, or 0 for numbers, until
 * something sets them. It is Serializable, so an instance can travel as an Intent or Bundle extra.
 */
package com.callatra.sdk.lib.common;

import java.io.Serializable;

/**
 * The game's order; the pay screen fills in the amounts, the coupon and the channel.
 */
public class OrderInfo implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable across builds for as long as the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String orderId;
	private String goodsId;
	private String goodsName;
	private String goodsInfo;
	private String orderInfo;
	private String notifyUrl;
	/**
	 * goodsPrice is the game's own price, which GameActivity sets to 6f. realprice, balance and
	 * couponval are kept separately and nothing here derives one from another.
	 */
	private float goodsPrice;
	private float realprice;
	private float balance;
	private float couponval;
	/**
	 * Both int fields read 0 when never set, and the setters accept any value.
	 */
	private int payChannel;
	private int couponid;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(String goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(float goodsPrice) {
		this.goodsPrice = goodsPrice;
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

	public int getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}

	public int getCouponid() {
		return couponid;
	}

	public void setCouponid(int couponid) {
		this.couponid = couponid;
	}
}
