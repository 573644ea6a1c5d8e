/*
 * Worker thread that sends one API request and posts the outcome to a Handler. The callback is
 * registered with CallbackMgr when the task is built, and only its id travels in the message. The
 * message has what 1 with the response text, or what 0 with the exception text; CallbackHandler
 * then looks up the callback and calls it.
 */
package com.callatra.sdk.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.callatra.sdk.lib.core.transmit.SDKRequest;
import com.callatra.sdk.lib.core.transmit.TransmitRequest;

/**
 * 请求API接口的任务
 *
 */
@SuppressWarnings("rawtypes")
public class HttpTask extends Thread {

	/**
	 * * 请求地址
	 */
	private String mApi;
	/**
	 *  * 请求内容实体
	 */
	private SDKRequest mRequest;
	/**
	 *  * 回调ID
	 */
	private long mCallbackId;
	/**
	 *  * 回调消息
	 */
	private Handler mHandler;

	HttpTask(String api, SDKRequest req, IAppCenterCallback callback,
			Handler handler) {
		this.mApi = api;
		this.mRequest = req;
		this.mHandler = handler;
		// The callback is registered at construction, so a task that is built but never started
		// leaves its entry in CallbackMgr.
		this.mCallbackId = CallbackMgr.addCallback(callback);
	}

	/**
	 * 任务的运行中
	 */
	public final void run() {
		Message message = new Message();
		try {
			// The request blocks this worker thread, not the caller.
			String response = TransmitRequest.getInstance().sendRequest(mApi,
					mRequest);

			// Both branches put the callback id in the message, so the handler can find the
			// callback whichever way the request ended.
			message.what = 1;
			Bundle data = new Bundle();
			data.putString("response", response);
			data.putLong("callback", mCallbackId);
			message.setData(data);
			this.mHandler.sendMessage(message);
		} catch (Exception e) {

			// Any exception, including one from a failed request, is turned into a what 0 message
			// instead of ending the thread silently.
			message.what = 0;
			Bundle data = new Bundle();
			data.putString("error", e.toString());
			data.putLong("callback", mCallbackId);
			message.setData(data);
			this.mHandler.sendMessage(message);
		}
	}

}
