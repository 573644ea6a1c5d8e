/*
 * Plain mutable holder for the app's configuration, filled by the host and passed to
 * AppCenterSdk.init. Of its fields, init itself reads only the app id; the whole object is then
 * handed on to PlatformSDK.initSDK. No setter checks its input, so null strings and zero ids are
 * kept as given.
 */
package com.callatra.sdk.lib;

/**
 * 配置参数信息
 * 
 */
public final class AppCenterSetting {

	/**
	 * 应用ID
	 */
	private String mAppID;
	private String mAppKey;
	
	/**
	 * Server address, stored as given with no format check.
	 */
	private String mHost;
	
	
	private String mPackageName;
	private String mTrackKey;
	/**
	 * Both ids default to 0 when their setters are never called.
	 */
	private int mAccountId;
	private int mChannelId;

	public String getAppID() {
		return mAppID;
	}

	public void setAppID(String appID) {
		this.mAppID = appID;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public void setAppKey(String appKey) {
		this.mAppKey = appKey;
	}

	public String getHost() {
		return mHost;
	}

	public void setHost(String host) {
		this.mHost = host;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String mPackageName) {
		this.mPackageName = mPackageName;
	}

	public String getTrackKey() {
		return mTrackKey;
	}

	public void setTrackKey(String mTrackKey) {
		this.mTrackKey = mTrackKey;
	}

	public int getChannelId() {
		return mChannelId;
	}

	public void setChannelId(int mChannelId) {
		this.mChannelId = mChannelId;
	}

	public int getAccountId() {
		return mAccountId;
	}

	public void setAccountId(int mAccountId) {
		this.mAccountId = mAccountId;
	}

	
}
