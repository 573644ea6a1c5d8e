/*
 * Carries the role the game reports: server id and name, and role id, name and level, all as
 * strings with plain getters and setters. GameActivity builds a new one for every role, pay and
 * logout call. Being Serializable, it can go into an Intent extra.
 */
package com.callatra.sdk.lib.common;

import java.io.Serializable;

/**
 * The game's role, as the game reports it.
 */
public class RoleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serverid;
	private String servername;
	private String roleid;
	private String rolename;
	/**
	 * The level is kept as text ("1" in the example), so no numeric range is checked here.
	 */
	private String rolelevel;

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
