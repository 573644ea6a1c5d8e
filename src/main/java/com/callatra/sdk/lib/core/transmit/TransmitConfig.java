/*
 * Holds the connection settings built in TransmitRequest.init; it has no setters, so a new
 * instance is needed to change host, charset, app id or channel type.
 */
package com.callatra.sdk.lib.core.transmit;

public class TransmitConfig {
		
	private String appid;
	private int channeltype;
	private String charset;
	private String host;
	
	
	public TransmitConfig(String appid, int channeltype, String charset, String host) {
		this.appid = appid;
		this.channeltype= channeltype;
		this.charset = charset;
		this.host = host;

	}
	
	public String getAppId() {
		return appid;
	}
	
	public int getChannelType() {
		return channeltype;
	}
	
	public String getCharset() {
		return charset;
	}
	
	public String getHost() {
		return host;
	}
	
}
