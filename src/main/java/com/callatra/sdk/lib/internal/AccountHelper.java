/*
 * Fetches the account list for the current user.
 */
package com.callatra.sdk.lib.internal;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callatra.sdk.lib.core.transmit.TransmitRequest;
import com.callatra.sdk.lib.core.transmit.auth.RequestList;
import com.callatra.sdk.lib.core.transmit.auth.ResponseList;

public class AccountHelper {

	/**
	 * Builds a RequestList from the account id and access token of the user held by PlatformSDK
	 * and sends it synchronously to the LIST path. The JSON reply is mapped onto ResponseList with
	 * fastjson, and any network or parse error propagates to the caller.
	 */
	public static ResponseList requestList() throws Exception {

		RequestList req = new RequestList();
		req.setAccountid(PlatformSDK.getInstance().getUser()
				.getAccountid());
		req.setAccesstoken(PlatformSDK.getInstance().getUser().getAccessToken());

		String resp = TransmitRequest.getInstance()
				.sendRequest(ServerProtocol.LIST, req);
		Log.d("Skyline", "requestList:" + resp);

		JSONObject json = JSON.parseObject(resp);
		return JSON.toJavaObject(json, ResponseList.class);

	}
}
