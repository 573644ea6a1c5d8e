/*
 * Opens login as a phone, taps one-click register twice and checks that one account is made and
 * the second tap is refused with a toast. It then compares the generated password's MD5 with the
 * server's, completes the real-name step and checks the dialog that shows the new account's name
 * and password.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.callatra.sdk.lib.core.encode.MD5Helper;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.DialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.platform.PlatformServer;

/** One click makes an account; after the real-name step the dialog shows it. */
public class OneClickTest extends SdkTest {

	@Test
	public void serverMakesTheAccountAndTheDialogShowsIt() throws Exception {
		startGame(null);
		asPhone();
		AppCenterSdk.login(game, callback);
		Activity register = open();
		// Clearing the toasts first makes the count below cover only what the two taps produced.
		ShadowToast.reset();
		click(register, "login_tv_register2");
		click(register, "login_tv_register2");
		waitFor(() -> code == 0);
		// the second tap within a minute makes no second account
		assertTrue(ShadowToast.showedToast("请勿重复点击！"));
		// Exactly two toasts follow the two taps, one of them the repeat-tap warning.
		assertEquals(2, ShadowToast.shownToastCount());

		String name = PlatformSDK.getInstance().getUser().getAccount();
		String password = PlatformSDK.getInstance().getUser().getPassword();
		PlatformServer.Account account = server.account(name);
		assertEquals(MD5Helper.md5Str(password, "utf-8"), account.passMd5);

		Activity cert = open();
		// The real-name screen opened on this path carries code 1 in its intent.
		assertEquals(1, cert.getIntent().getIntExtra("code", 0));
		type(cert, "login_et_username", "张三");
		type(cert, "login_et_password", "11010519491231002x");
		click(cert, "login_btn_login");
		waitFor(() -> cert.isFinishing());

		Activity dialog = open();
		assertTrue(dialog instanceof DialogActivity);
		String text = ((TextView) view(dialog, "skl_dialog_offline_message_tv")).getText().toString();
		// The whole message text is the failure message, so a miss shows what the dialog said.
		assertTrue(text, text.contains("账号：" + name) && text.contains("密码：" + password));
	}
}
