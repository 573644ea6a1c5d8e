/*
 * Reads the integer code field from a JSON response string.
 */
package com.callatra.sdk.lib.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    /**
     * Returns 0 when the text is not JSON or lacks a numeric code, because getInt then throws
     * JSONException.
     */
    public static int getReponseCode(String response){
        try {
            JSONObject json = new JSONObject(response);
            return json.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
