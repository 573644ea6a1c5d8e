/*
 * Response with no fields of its own; the two-argument constructor passes code and info to the
 * SDKResponse constructor.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponseCreate extends SDKResponse {

	public ResponseCreate() {
	}
	
	public ResponseCreate(int code, String info) {
		super(code, info);
	}

}
