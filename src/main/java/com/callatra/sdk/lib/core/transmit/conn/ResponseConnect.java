/*
 * Connection response that holds a client key, several int state values, an sdkname and a
 * reyunkey. Each field has a plain getter and setter. The constructors choose between a
 * code-and-info form and a client-key form, and no field is derived from another.
 */
package com.callatra.sdk.lib.core.transmit.conn;

import com.callatra.sdk.lib.core.transmit.SDKResponse;

public class ResponseConnect extends SDKResponse {
    private String clientKey;
    /**
     * The int states stay 0 until set, and the class gives no meaning to any particular value.
     */
    private int gamestate;
    private int extstate;
    private String sdkname;
    private int hidestate;
    private int reyunstate;
    private String reyunkey;

    public int getGamestate() {
        return gamestate;
    }

    public void setGamestate(int gamestate) {
        this.gamestate = gamestate;
    }

    public int getExtstate() {
        return extstate;
    }

    public void setExtstate(int extstate) {
        this.extstate = extstate;
    }

    public String getSdkname() {
        return sdkname;
    }

    public void setSdkname(String sdkname) {
        this.sdkname = sdkname;
    }

    public int getHidestate() {
        return hidestate;
    }

    public void setHidestate(int hidestate) {
        this.hidestate = hidestate;
    }
    
    public ResponseConnect() {
    }

    /**
     * Sets only the code and info, so the key, sdkname and reyunkey stay null and every int state
     * stays 0.
     */
    public ResponseConnect(int code, String info) {
        setCode(code);
        setInfo(info);
    }

    /**
     * Sets code 0 and the key only. Unlike the payload constructors of the other response classes,
     * it never calls setInfo, so info keeps whatever value the no-argument superclass construction
     * leaves.
     */
    public ResponseConnect(String clientKey) {
        setCode(0);
        setClientKey(clientKey);
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public int getReyunstate() {
        return reyunstate;
    }

    public void setReyunstate(int reyunstate) {
        this.reyunstate = reyunstate;
    }

    public String getReyunkey() {
        return reyunkey;
    }

    public void setReyunkey(String reyunkey) {
        this.reyunkey = reyunkey;
    }

}
