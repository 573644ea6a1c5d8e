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

/** Job 9: the player binds a phone with the code sent to it. */
public class PhoneTest extends SdkTest {

	@Test
	public void bindsThePhone() throws Exception {
		loginNewPlayer("player09", "secret9");
		Activity screen = Robolectric.buildActivity(PhoneActivity.class).setup().get();
		type(screen, "login_et_1", "13900139009");
		assertEquals("验证码已发送", clickForToast(screen, "login_btn_login2"));
		waitFor(() -> ((Button) view(screen, "login_btn_login2")).getText().toString().startsWith("重新获取"));
		assertFalse(view(screen, "login_btn_login2").isEnabled());

		type(screen, "login_et_password", server.verifyCodeSent("13900139009"));
		assertEquals("手机绑定成功！", clickForToast(screen, "login_btn_login"));
		assertEquals("13900139009", server.account("player09").phone);
		assertEquals("13900139009", PlatformSDK.getInstance().getPhone());
		assertTrue(screen.isFinishing());
	}
}
