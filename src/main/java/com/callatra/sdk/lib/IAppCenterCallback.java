/*
 * Single-method callback that receives a result code and a result value.
 */
package com.callatra.sdk.lib;

public interface IAppCenterCallback< RESULT> {
	void onFinished(int resultCode, RESULT result);
}
