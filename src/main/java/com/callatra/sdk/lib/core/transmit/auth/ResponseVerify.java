/*
 * Response with no fields beyond the code and info that its constructor sets through inherited
 * setters.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponseVerify extends SDKResponse {

	public ResponseVerify() {
	}
	
	public ResponseVerify(int code, String info) {
		setCode(code);
		setInfo(info);
	}

}
