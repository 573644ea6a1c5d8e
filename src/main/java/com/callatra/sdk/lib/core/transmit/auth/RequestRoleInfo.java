/*
 * Adds seven strings to SDKRequest. Five of them, serverid, servername, roleid, rolename and
 * rolelevel, have the same names and types as in RoleInfo, so a role copies across one getter to
 * one setter. accountid and gameaccountid are two further, separate fields. There are no checks,
 * and unset fields stay null.
 */
package com.callatra.sdk.lib.core.transmit.auth;

import com.callatra.sdk.lib.core.transmit.SDKRequest;

public class RequestRoleInfo extends SDKRequest {

	private String accountid;
	private String gameaccountid;
	private String serverid;
	private String servername;
	private String roleid;
	private String rolename;
	private String rolelevel;

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getGameaccountid() {
		return gameaccountid;
	}

	public void setGameaccountid(String gameaccountid) {
		this.gameaccountid = gameaccountid;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRolelevel() {
		return rolelevel;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}
}
