/*
 * Submits a name and an ID number on the real-name screen for a freshly logged-in player and
 * checks what the stub server stored for that player.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.callatra.sdk.lib.ui.CertActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.platform.PlatformServer;

/** The real-name check sends a checked name and ID number. */
public class CertTest extends SdkTest {

	@Test
	public void sendsNameAndIdNumber() throws Exception {
		loginNewPlayer("player05", "secret5");
		Activity cert = Robolectric.buildActivity(CertActivity.class).setup().get();
		type(cert, "login_et_username", "李四");
		// The check character is typed as a lowercase x; the stored value below ends in an
		// uppercase X, so it is uppercased before it reaches the server.
		type(cert, "login_et_password", "11010519491231002x");

		assertEquals("实名认证成功！", clickForToast(cert, "login_btn_login"));
		PlatformServer.Account account = server.account("player05");
		assertEquals("李四", account.idname);
		assertEquals("11010519491231002X", account.idcard);
		assertEquals(1, account.idstate);
	}
}
