/*
 * Binds a phone number for a logged-in player on PhoneActivity. A code is sent and the send button
 * turns into a disabled resend countdown. A malformed number and a different number are each
 * refused. The right pair then binds on the server and in PlatformSDK, and destroying the screen
 * ends its countdown timer thread.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.PhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The player binds a phone with the code sent to it. */
public class PhoneTest extends SdkTest {

	@Test
	public void bindsThePhone() throws Exception {
		loginNewPlayer("player09", "secret9");
		// Counts the Timer- threads before the screen opens, so the end can check that its
		// countdown thread is gone.
		long timers = timers();
		ActivityController<PhoneActivity> controller = Robolectric.buildActivity(PhoneActivity.class).setup();
		Activity screen = controller.get();
		type(screen, "login_et_1", "13900139009");
		assertEquals("验证码已发送", clickForToast(screen, "login_btn_login2"));
		// The button text changes only once the countdown has started.
		waitFor(() -> ((Button) view(screen, "login_btn_login2")).getText().toString().startsWith("重新获取"));
		assertFalse(view(screen, "login_btn_login2").isEnabled());

		// the code binds only the number that it was sent to
		type(screen, "login_et_1", "1390013900");
		assertEquals("手机号不正确", clickForToast(screen, "login_btn_login2"));
		// Takes the code the server sent to the first number and submits it with a different
		// number typed in.
		type(screen, "login_et_password", server.verifyCodeSent("13900139009"));
		assertEquals("手机不一致", clickForToast(screen, "login_btn_login"));

		type(screen, "login_et_1", "13900139009");
		assertEquals("手机绑定成功！", clickForToast(screen, "login_btn_login"));
		assertEquals("13900139009", server.account("player09").phone);
		assertEquals("13900139009", PlatformSDK.getInstance().getPhone());
		assertTrue(screen.isFinishing());
		// The screen's countdown thread must stop once the screen is destroyed; the thread count
		// returning to its earlier value shows that it has.
		controller.pause().stop().destroy();
		waitFor(() -> timers() == timers);
	}
}
