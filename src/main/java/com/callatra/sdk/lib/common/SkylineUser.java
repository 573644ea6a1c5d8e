/*
 * Mutable holder for one user's session data: platform account, plain and MD5 password, account id
 * and access token, a separate game account id and token, a phone number, an id state and a
 * logged-in flag. Setters store values as given with no checks. Getters return what was last set,
 * or null, 0 or false if nothing was.
 */
package com.callatra.sdk.lib.common;

public class SkylineUser {

    private String  mAccount;
    private String  mMD5Pass;
    private String  mPassword;
    private String  mAccountid;
    private String  accessToken;
    /**
     * Starts false, so a new instance reads as logged out until setIsLogged(true) is called.
     */
    private boolean mIsLogged = false;
    /**
     * Defaults to 0 when never set, and no range is enforced here.
     */
    private int		mIdstate;
    private String 	gameAccountId;
    private String 	gameAccessToken;
    private String  mPhone;


    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String pusername) {
        mAccount = pusername;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String ppassword) {
        mPassword = ppassword;
    }

    public boolean isIsLogged() {
        return mIsLogged;
    }

    public void setIsLogged(boolean pisLogged) {
        mIsLogged = pisLogged;
    }

    public String getMD5Pass() {
        return mMD5Pass;
    }

    public void setMD5Pass(String mMD5Pass) {
        this.mMD5Pass = mMD5Pass;
    }

    public String getAccountid() {
        return mAccountid;
    }

    public void setAccountid(String paccountid) {
        this.mAccountid = paccountid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String paccessToken) {
        this.accessToken = paccessToken;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public String getGameAccessToken() {
        return gameAccessToken;
    }

    public void setGameAccessToken(String gameAccessToken) {
        this.gameAccessToken = gameAccessToken;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public int getIdstate() {
        return mIdstate;
    }

    public void setIdstate(int mIdstate) {
        this.mIdstate = mIdstate;
    }


}
