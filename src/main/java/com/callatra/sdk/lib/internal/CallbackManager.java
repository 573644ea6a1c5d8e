/*
 * Lets background work report results on the main thread. A caller registers a listener with
 * addCallback and passes the returned id along. Later, dispatch posts the code and payload to a
 * main-looper Handler, which looks the listener up by that id and calls onFinished. The map is
 * synchronized and the counter is atomic, so registration and dispatch may come from any thread.
 */
package com.callatra.sdk.lib.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callatra.sdk.lib.IAppCenterCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CallbackManager {

    private static Map<Long, IAppCenterCallback> callbackMap =
            Collections.synchronizedMap(new HashMap<Long, IAppCenterCallback>());

    private static AtomicInteger callbackId = new AtomicInteger(1);

    public static int addCallback(IAppCenterCallback listener) {
        if(listener == null){
            return 0;
        }
        // The counter starts at 1 and increments before use, so the first id is 2 and 0 stays
        // reserved for a null listener.
        int id = callbackId.incrementAndGet();
        callbackMap.put((long) (id), listener);
        return id;
    }

    public static  <T> IAppCenterCallback<T> removeCallback( long id) {
        return callbackMap.remove(id);
    }

    private static Handler mHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {
                int callbackId = msg.arg1;
                // The listener is removed rather than read, so each one fires at most once, and a
                // second dispatch with the same id finds nothing.
                IAppCenterCallback listener = removeCallback(callbackId);
                // No callback is registered for id 0 (null listener)
                if (listener != null) {
                    listener.onFinished(msg.what, msg.obj);
                }
        }

    };

    public static <T> boolean dispatch(int callbackId, int code, T msg) {
        Message message = new Message();
        message.what = code;
        message.obj = msg;
        message.arg1 = callbackId;
        return mHandler.sendMessage(message);
    }


}
