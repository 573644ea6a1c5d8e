/*
 * Reports roles for a logged-in player's first sub-account. An empty RoleInfo is answered
 * "success" after the main looper idles, and no role is stored. A filled role is stored on the
 * server. With the server stopped, the report ends in FAILED.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;

import com.callatra.sdk.lib.common.RoleInfo;

import org.junit.Test;

/** The game reports its role. */
public class RoleTest extends SdkTest {

	@Test
	public void reportsTheRoleAndAnEmptyOneAtOnce() throws Exception {
		loginNewPlayer("player13", "secret13");
		AppCenterSdk.createRoleInfo(game, new RoleInfo(), callback);
		// One idle is enough here: the answer arrives without waiting on the network.
		idle();
		assertEquals("success", body);
		assertEquals(0, server.account("player13").subaccounts.get(0).roles.size());

		// Clearing body lets waitFor see the next answer, since the earlier "success" is still
		// set.
		body = null;
		AppCenterSdk.createRoleInfo(game, role(), callback);
		waitFor(() -> body != null);
		assertEquals(0, code);
		assertEquals("勇者", server.account("player13").subaccounts.get(0).roles.get(0).rolename);

		server.stop();
		body = null;
		AppCenterSdk.createRoleInfo(game, role(), callback);
		waitFor(() -> body != null);
		assertEquals(AppCenterCode.FAILED, code);
	}

	static RoleInfo role() {
		RoleInfo role = new RoleInfo();
		role.setServerid("s1");
		role.setServername("一区");
		role.setRoleid("r1");
		role.setRolename("勇者");
		role.setRolelevel("12");
		return role;
	}
}
