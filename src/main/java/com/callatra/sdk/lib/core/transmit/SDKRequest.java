/*
 * Base class for request bodies that TransmitRequest turns into JSON. getResponse overwrites
 * appid, channelid, channelaccountid and imei just before sending, so only terminal and subclass
 * fields come from the caller.
 */
package com.callatra.sdk.lib.core.transmit;

public class SDKRequest {

	private String appid;
	private int channelid;
	private int channelaccountid;
	private String imei;
	private int terminal;
	
	
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public int getTerminal() {
		return terminal;
	}
	public void setTerminal(int terminal) {
		this.terminal = terminal;
	}
	public int getChannelid() {
		return channelid;
	}
	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}
	public int getChannelaccountid() {
		return channelaccountid;
	}
	public void setChannelaccountid(int channelaccountid) {
		this.channelaccountid = channelaccountid;
	}
	
}
