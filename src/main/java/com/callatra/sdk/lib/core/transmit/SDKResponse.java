/*
 * A mutable pair of a result code and an info text. The empty constructor leaves code 0 and info
 * null until they are set; the other constructor fills both at once.
 */
package com.callatra.sdk.lib.core.transmit;

public class SDKResponse {

	private int code;
	private String info;

	public SDKResponse() {
	}

	public SDKResponse(int code, String info) {
		this.code = code;
		this.info = info;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
