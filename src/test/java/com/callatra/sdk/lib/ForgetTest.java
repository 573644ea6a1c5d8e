/*
 * Binds a phone to a new player, asks the forget screen to send a code to that phone and checks
 * the resend countdown, then tries a mismatched account and phone before a correct reset. Timers
 * are counted before the screen opens and the test waits, after destroying it, until the count is
 * back, so the countdown must end with the activity.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.callatra.sdk.lib.core.encode.MD5Helper;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.ForgetActivity;
import com.callatra.sdk.lib.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A code to the bound phone, then a new password. */
public class ForgetTest extends SdkTest {

	@Test
	public void resetsThePasswordWithTheCodeSentToTheBoundPhone() throws Exception {
		loginNewPlayer("player06", "secret6");
		// Binds the phone through PlatformSDK, since the reset below goes by the bound phone.
		PlatformSDK.getInstance().phone("13800138006", null);
		waitFor(() -> "13800138006".equals(server.account("player06").phone));

		long timers = timers();
		ActivityController<ForgetActivity> controller = Robolectric.buildActivity(ForgetActivity.class).setup();
		Activity forget = controller.get();
		type(forget, "login_et_1", "player06");
		type(forget, "login_et_3", "13800138006");
		assertEquals("验证码已发送", clickForToast(forget, "login_btn_login2"));
		waitFor(() -> ((Button) view(forget, "login_btn_login2")).getText().toString().startsWith("重新获取"));
		// The send button stays disabled while the countdown runs, so a second code cannot be
		// asked for.
		assertFalse(view(forget, "login_btn_login2").isEnabled());

		// the code resets only the account that it was sent for
		type(forget, "login_et_1", "player07");
		// A ten-digit number is refused as an invalid phone.
		type(forget, "login_et_3", "1380013800");
		assertEquals("手机号不正确", clickForToast(forget, "login_btn_login2"));
		// The stub server hands back the code it sent to that phone.
		type(forget, "login_et_password", server.verifyCodeSent("13800138006"));
		type(forget, "login_et_password2", "newpass6");
		// The code was sent for player06, so with player07 in the account field the reset is
		// refused.
		assertEquals("账号不一致", clickForToast(forget, "login_btn_login"));

		type(forget, "login_et_1", "player06");
		assertEquals("密码重置成功！", clickForToast(forget, "login_btn_login"));
		// The server stores the MD5 of the new password, computed the same way here.
		assertEquals(MD5Helper.md5Str("newpass6", "utf-8"), server.account("player06").passMd5);
		assertStarted(LoginActivity.class);
		assertTrue(forget.isFinishing());
		controller.pause().stop().destroy();
		waitFor(() -> timers() == timers);
	}
}
