/*
 * Registers a player through PlatformSDK, calls the public login and checks that the login screen
 * comes up with the saved name, that one tap logs in and that the game callback gets the first
 * subaccount's id and token. It also checks the real-name screen that follows and the floating
 * icon.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.callatra.sdk.lib.floatingview.FloatingView;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.CertActivity;
import com.callatra.sdk.lib.ui.LoginActivity;

import org.junit.Test;

import stubs.platform.PlatformServer;

/** The saved player logs in on the login screen. */
public class LoginTest extends SdkTest {

	@Test
	public void gameGetsTheGameAccountAndTheIconShows() throws Exception {
		startGame(null);
		PlatformSDK.getInstance().register("player02", "secret2", 0, null);
		// register runs asynchronously; a non-null account on the current user marks its end.
		waitFor(() -> PlatformSDK.getInstance().getUser().getAccount() != null);

		AppCenterSdk.login(game, callback);
		Activity login = open();
		assertTrue(login instanceof LoginActivity);
		assertEquals("player02", ((android.widget.TextView) view(login, "login_et_username")).getText().toString());
		click(login, "login_btn_login");
		waitFor(() -> code == 0);

		PlatformServer.Account account = server.account("player02");
		JSONObject game = JSONObject.parseObject(body);
		// The callback body is JSON, and accountid is the subaccount's id as a string, not the
		// platform account's.
		assertEquals(account.subaccounts.get(0).id + "", game.getString("accountid"));
		assertEquals(account.gameToken, game.getString("accesstoken"));
		assertTrue(AppCenterSdk.isLogined());
		// The new player has no real-name record, and the SDK opens CertActivity after the login.
		assertStarted(CertActivity.class);
		assertTrue(login.isFinishing());
		assertNotNull(FloatingView.get().getView());
	}
}
