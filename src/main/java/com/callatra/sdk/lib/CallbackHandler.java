/*
 * Runs on the handler's thread and turns each message from HttpTask into one callback call.
 */
package com.callatra.sdk.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.callatra.sdk.lib.internal.Utility;

/**
 * 将请求结果分发给对应的回调
 * 
 *
 */
public class CallbackHandler extends Handler {
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void handleMessage(Message msg) {
		Bundle data  = msg.getData();
		
		// The callback is removed, not just read, so a message calls it at most once; if the task
		// had no callback its id is 0, nothing is found, and the message is dropped.
		IAppCenterCallback callback = CallbackMgr.removeCallback(data.getLong("callback"));
		if (callback == null) {
			return;
		}
		
		if (msg.what == 0) {
			// what 0 means HttpTask caught an exception, reported as FAILED with the exception
			// text.
			callback.onFinished(AppCenterCode.FAILED, data.getString("error"));
		}else{
			String json = data.getString("response");
			// The result code is taken from the response JSON, and the raw JSON is passed on as
			// the result.
			int res = Utility.getReponseCode(json);
			callback.onFinished(res, json);
		}
	}

}
