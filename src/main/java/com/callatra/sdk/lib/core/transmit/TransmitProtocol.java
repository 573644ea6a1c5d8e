package com.callatra.sdk.lib.core.transmit;

/**
 * What the platform answers: the data and the platform's sign of it.
 */
public class TransmitProtocol {

	private String transdata;
	private String sign;

	public String getTransdata() {
		return transdata;
	}

	public void setTransdata(String transdata) {
		this.transdata = transdata;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
