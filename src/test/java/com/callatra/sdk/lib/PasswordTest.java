/*
 * Changes a logged-in player's password on the password screen and checks the toast, the MD5 the
 * server stored and that the screen finishes.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callatra.sdk.lib.core.encode.MD5Helper;
import com.callatra.sdk.lib.ui.PasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The player changes the password. */
public class PasswordTest extends SdkTest {

	@Test
	public void changesThePassword() throws Exception {
		loginNewPlayer("player08", "secret8");
		Activity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		// login_et_1 takes the current password, and the other two fields take the new one twice.
		type(screen, "login_et_1", "secret8");
		type(screen, "login_et_password", "newpass8");
		type(screen, "login_et_password2", "newpass8");

		assertEquals("密码修改成功！", clickForToast(screen, "login_btn_login"));
		assertEquals(MD5Helper.md5Str("newpass8", "utf-8"), server.account("player08").passMd5);
		assertTrue(screen.isFinishing());
	}
}
