/*
 * Registers a new player through the form that login opens when there is no account, and waits for
 * the callback code 0. It then checks that the server stored the MD5 of the password, that the
 * callback body carries an accountid, and that the cert screen follows.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callatra.sdk.lib.core.encode.MD5Helper;
import com.callatra.sdk.lib.ui.CertActivity;
import com.callatra.sdk.lib.ui.RegisterActivity;

import org.junit.Test;

/** A new player registers on the form, and is logged in by itself. */
public class RegisterTest extends SdkTest {

	@Test
	public void registersAndLogsIn() throws Exception {
		startGame(null);
		// Without the phone-like sensors and Build values, registration is refused as an emulator.
		asPhone();
		AppCenterSdk.login(game, callback);
		Activity register = open();
		assertTrue(register instanceof RegisterActivity);

		type(register, "login_et_username", "player03");
		type(register, "login_et_password", "secret3");
		type(register, "login_et_password2", "secret3");
		click(register, "login_btn_login");
		waitFor(() -> code == 0);

		// Compares the stored hash with the MD5 of the password's utf-8 bytes.
		assertEquals(MD5Helper.md5Str("secret3", "utf-8"), server.account("player03").passMd5);
		assertTrue(body.contains("\"accountid\""));
		assertStarted(CertActivity.class);
		assertTrue(register.isFinishing());
	}
}
