/*
 * An immutable pair of an HTTP status code and the body text read for it, as sendPost returns them
 * for both success and error statuses.
 */
package com.callatra.sdk.lib.core.transmit;

public class HttpResponse {

	private final int code;
	private final String content;

	public HttpResponse(int code, String content) {
		this.code = code;
		this.content = content;
	}

	public int getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}
}
