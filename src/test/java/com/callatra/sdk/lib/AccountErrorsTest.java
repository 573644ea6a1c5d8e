/*
 * Drives the login, register, create-subaccount and password screens with bad input against the
 * stub platform server and checks the toast each refusal shows. A player is logged in first so
 * that the account and its subaccount exist. The screens stay open across the steps, and the last
 * part stops the server to check the network-failure toasts on screens built earlier.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.callatra.sdk.lib.ui.CreateAccountActivity;
import com.callatra.sdk.lib.ui.LoginActivity;
import com.callatra.sdk.lib.ui.PasswordActivity;
import com.callatra.sdk.lib.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * What the account screens rest on: wrong passwords, taken names and a platform out of reach give their
 * codes and toasts.
 */
public class AccountErrorsTest extends SdkTest {

	@Test
	public void refusalsShowTheirToasts() throws Exception {
		loginNewPlayer("player20", "secret20");
		asPhone();

		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Only the password is typed, so the username stays as the screen filled it and the toast
		// names the password.
		type(login, "login_et_password", "wrongpass");
		assertEquals("密码错误！", clickForToast(login, "login_btn_login"));
		type(login, "login_et_username", "nobody20");
		assertEquals("账号错误！", clickForToast(login, "login_btn_login"));

		// Starts the register screen with REGISTER_INFO set to detail, the form with a username
		// and two password fields typed below; player20 already exists from the login above.
		Intent detail = new Intent().putExtra(RegisterActivity.REGISTER_INFO, "detail");
		Activity register = Robolectric.buildActivity(RegisterActivity.class, detail).setup().get();
		type(register, "login_et_username", "player20");
		type(register, "login_et_password", "secret21");
		type(register, "login_et_password2", "secret21");
		assertEquals("该账号已被注册！", clickForToast(register, "login_btn_login"));

		Activity create = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
		// Reuses the name of player20's first subaccount, so the server reports it as taken.
		type(create, "create_smallhao_username_et", server.account("player20").subaccounts.get(0).name);
		assertEquals("该小号名已存在！", clickForToast(create, "create_smallhao_commit_btn"));

		Activity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		// login_et_1 holds the current password, and notmine20 is not player20's, so the change is
		// refused.
		type(password, "login_et_1", "notmine20");
		type(password, "login_et_password", "newpass20");
		type(password, "login_et_password2", "newpass20");
		assertEquals("修改失败！", clickForToast(password, "login_btn_login"));

		// With the server stopped, the same taps on the still-open screens fail at the HTTP level;
		// login shows the generic error while register keeps its own failure toast.
		server.stop();
		assertEquals("Http error!", clickForToast(login, "login_btn_login"));
		assertEquals("注册失败！", clickForToast(register, "login_btn_login"));
	}
}
