/*
 * Holds one coupon's id, game id and name, its expiry date as text, and its value and limit as
 * floats. These are plain getters and setters with no checks. Nothing here compares the limit with
 * a price or parses the expiry date; the date text is kept exactly as set.
 */
package com.callatra.sdk.lib.core.transmit.pay;

/**
 * A coupon of the account: its value, and the least price (limit, 0 for none) that it serves.
 */
public class Coupon {

	private int id;
	private int gameid;
	private String gamename;
	private String expirydate;
	private float value;
	private float limit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGameid() {
		return gameid;
	}

	public void setGameid(int gameid) {
		this.gameid = gameid;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getExpirydate() {
		return expirydate;
	}

	public void setExpirydate(String expirydate) {
		this.expirydate = expirydate;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public float getLimit() {
		return limit;
	}

	public void setLimit(float limit) {
		this.limit = limit;
	}
}
