/*
 * Logs a player in, then logs out with a role, and checks that the icon and the login flag go at
 * once while the server call ends later with success.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callatra.sdk.lib.floatingview.FloatingView;

import org.junit.Test;

import stubs.platform.PlatformServer;

/** Logging out hides the icon and ends the game session. */
public class LogoutTest extends SdkTest {

	@Test
	public void logsOut() throws Exception {
		loginNewPlayer("player14", "secret14");
		assertTrue(AppCenterSdk.isLogined());
		String token = server.account("player14").gameToken;

		// Cleared so that the wait below sees the logout's callback rather than the login's.
		body = null;
		AppCenterSdk.logout(game, RoleTest.role(), callback);
		assertNull(FloatingView.get().getView());
		assertFalse(AppCenterSdk.isLogined());
		waitFor(() -> body != null);

		assertEquals(0, code);
		assertEquals("success", body);
		PlatformServer.Account account = server.account("player14");
		// The server replaced the game token, so the old one no longer matches.
		assertFalse(token.equals(account.gameToken));
		// The role passed to logout is stored under the first subaccount.
		assertEquals("勇者", account.subaccounts.get(0).roles.get(0).rolename);
	}
}
