/*
 * Opens each SDK screen straight from an intent after startOffline. It submits each form with its
 * first wrong or missing field and checks the toast that results. The dialog screen is checked for
 * its message and for closing on its button.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callatra.sdk.lib.ui.CertActivity;
import com.callatra.sdk.lib.ui.CreateAccountActivity;
import com.callatra.sdk.lib.ui.DialogActivity;
import com.callatra.sdk.lib.ui.ExchangeActivity;
import com.callatra.sdk.lib.ui.ForgetActivity;
import com.callatra.sdk.lib.ui.LoginActivity;
import com.callatra.sdk.lib.ui.PasswordActivity;
import com.callatra.sdk.lib.ui.PhoneActivity;
import com.callatra.sdk.lib.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Every screen that needs no answer from the server opens, and each form names its first mistake. */
public class ScreensTest extends OfflineTest {

	@Test
	public void screensOpenAndFormsShowTheirFirstMistake() throws Exception {
		startOffline();

		Activity login = open(intent(LoginActivity.class));
		// An empty login form first asks for the password.
		assertEquals("请输入密码", clickForToast(login, "login_btn_login"));

		Activity register = open(intent(RegisterActivity.class).putExtra("RegisterActivity.info", "detail"));
		assertEquals("请输入账号", clickForToast(register, "login_btn_login"));
		type(register, "login_et_username", "player1");
		type(register, "login_et_password", "secret1");
		type(register, "login_et_password2", "secret1");
		// Every field on the form is valid and the phone probes pass, yet the emulator model name
		// alone is enough to refuse registration.
		asPhone();
		ShadowBuild.setModel("Android SDK built for x86");
		assertEquals("系统暂不提供模拟器注册服务", clickForToast(register, "login_btn_login"));

		Activity cert = open(intent(CertActivity.class));
		type(cert, "login_et_username", "张三");
		type(cert, "login_et_password", "110105194912310021");
		assertEquals("请输入正确的身份证号", clickForToast(cert, "login_btn_login"));

		Activity forget = open(intent(ForgetActivity.class));
		assertEquals("请输入账号", clickForToast(forget, "login_btn_login2"));

		Activity password = open(intent(PasswordActivity.class));
		assertEquals("请输入密码", clickForToast(password, "login_btn_login"));

		Activity phone = open(intent(PhoneActivity.class));
		// Eleven digits starting with 12 are refused as a phone number.
		type(phone, "login_et_1", "12345678901");
		assertEquals("手机号不正确", clickForToast(phone, "login_btn_login2"));

		Activity exchange = open(intent(ExchangeActivity.class));
		// The login_sec_rl block starts hidden on the exchange screen.
		assertEquals(View.GONE, view(exchange, "login_sec_rl").getVisibility());
		assertEquals("请输入兑换码", clickForToast(exchange, "login_btn_login"));

		Activity create = open(intent(CreateAccountActivity.class));
		// Nine characters go one past the limit of 8 characters for a sub-account name.
		type(create, "create_smallhao_username_et", "123456789");
		assertEquals("小号名不能超过8个字符", clickForToast(create, "create_smallhao_commit_btn"));

		// Dialog code 0 shows the message about 10 sub-accounts, and its button finishes the
		// screen.
		Activity dialog = open(intent(DialogActivity.class).putExtra("code", 0));
		assertTrue(((TextView) view(dialog, "skl_dialog_offline_message_tv")).getText().toString().contains("10个小号"));
		click(dialog, "skl_dialog_offline_ensure_btn");
		assertTrue(dialog.isFinishing());
	}

	/**
	 * Builds an explicit intent on the application context, so open can build the activity that
	 * the intent names.
	 */
	private static Intent intent(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}
}
