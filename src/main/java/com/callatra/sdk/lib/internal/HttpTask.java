/*
 * Runs one SDK request on its own thread and reports the outcome through CallbackManager. The
 * constructor registers the callback, then run sends the request and dispatches either the
 * response code with the raw text, or FAILED with the exception text.
 */
package com.callatra.sdk.lib.internal;

import android.os.Message;

import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.core.transmit.SDKRequest;
import com.callatra.sdk.lib.core.transmit.TransmitRequest;

public class HttpTask extends Thread {

    private long mCallbackId;

    private SDKRequest mRequest;

    private String mApi;

    HttpTask(String api, SDKRequest request, IAppCenterCallback callback) {
        mApi = api;
        mRequest = request;
        mCallbackId = CallbackManager.addCallback(callback);
    }

    public final void run() {
        Message message = new Message();
        try {
            String response = TransmitRequest.getInstance()
                    .sendRequest(mApi, mRequest);
            // The code is the response's JSON code field, or 0 when that cannot be read.
            CallbackManager.dispatch((int) mCallbackId, Utility.getReponseCode(response), response);
        } catch (Exception e) {
            CallbackManager.dispatch((int) mCallbackId, AppCenterCode.FAILED, e.toString());
        }
    }
}
