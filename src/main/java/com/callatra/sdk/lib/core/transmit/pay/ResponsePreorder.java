/*
 * Preorder response that returns a balance, two int discounts and two Coupon lists named coupons
 * and discoupons. The payload constructor sets code 0 and then every field, while the other
 * constructors leave the payload at its defaults: 0 for the numbers and null for the lists.
 */
package com.callatra.sdk.lib.core.transmit.pay;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

import java.util.ArrayList;

public class ResponsePreorder extends SDKResponse {

	private float balance;
	private int gamediscount;
	private int vipdiscount;
	private ArrayList<Coupon> coupons;
	private ArrayList<Coupon> discoupons;

	public ResponsePreorder() {
	}

	public ResponsePreorder(int code, String info) {
		super(code, info);
	}
	
	/**
	 * The parameter order is gamediscount, vipdiscount, balance, coupons, discoupons, which
	 * differs from the field order. For example, (90, 95, 10.5f, a, b) sets gamediscount to 90,
	 * vipdiscount to 95 and balance to 10.5.
	 */
	public ResponsePreorder(int gamediscount, int vipdiscount, float balance,
			ArrayList<Coupon> coupons, ArrayList<Coupon> discoupons) {
		this(0, "");
		setBalance(balance);
		setGamediscount(gamediscount);
		setVipdiscount(vipdiscount);
		setCoupons(coupons);
		setDiscoupons(discoupons);
	}

	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public int getGamediscount() {
		return gamediscount;
	}

	public void setGamediscount(int gamediscount) {
		this.gamediscount = gamediscount;
	}

	public int getVipdiscount() {
		return vipdiscount;
	}

	public void setVipdiscount(int vipdiscount) {
		this.vipdiscount = vipdiscount;
	}

	public ArrayList<Coupon> getCoupons() {
		return coupons;
	}

	/**
	 * The list reference is stored as given, not copied, so later changes to the caller's list
	 * show through getCoupons; null is accepted.
	 */
	public void setCoupons(ArrayList<Coupon> coupons) {
		this.coupons = coupons;
	}

	public ArrayList<Coupon> getDiscoupons() {
		return discoupons;
	}

	/**
	 * Like setCoupons, this keeps the caller's list reference itself, so both lists share state
	 * with whoever built them.
	 */
	public void setDiscoupons(ArrayList<Coupon> discoupons) {
		this.discoupons = discoupons;
	}
}
