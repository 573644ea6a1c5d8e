/*
 * Maps numeric ids to callbacks so that a message sent across threads can carry a long id instead
 * of the callback itself.
 */
package com.callatra.sdk.lib;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CallbackMgr {
    
    private static AtomicLong callbackId = new AtomicLong(1);
    
    private static Map<Long, IAppCenterCallback> callbackMap = Collections.synchronizedMap(new HashMap<Long, IAppCenterCallback>());
    
    @SuppressWarnings("rawtypes")
	public static long addCallback(IAppCenterCallback callback){

        if(callback == null){
            // Null callbacks get id 0, which is never handed out because the counter starts at 1
            // and is incremented before use, so the first id is 2.
            return 0;
        }
        
        long newId = callbackId.incrementAndGet();
        callbackMap.put(newId, callback);
        return newId;
    }
    
    @SuppressWarnings("rawtypes")
	public static IAppCenterCallback removeCallback(long id){
        // Returns null for an unknown or already removed id.
        return callbackMap.remove(id);
    }
}
