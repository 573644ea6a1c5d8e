/*
 * Logs a player in, ends that player's sessions on the stub server, then polls for up to 75
 * seconds until the SDK's keep-alive check starts DialogActivity. It checks the dialog's code and
 * message and the logged-out state, and that confirming the dialog finishes both the dialog and
 * the game activity.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.callatra.sdk.lib.ui.DialogActivity;

import org.junit.Test;

/** The keep-alive timer finds the session taken over and closes the game. */
public class KeepTest extends SdkTest {

	@Test
	public void refusalShowsTheDialogAndClosesTheGame() throws Exception {
		loginNewPlayer("player16", "secret16");
		nextStarted();
		// The server now refuses this player's session, which the next keep request runs into.
		server.endSessions(server.account("player16").id);

		// the timer sends /auth/keep once a minute
		long end = System.currentTimeMillis() + 75000;
		android.content.Intent intent;
		// Skips any other started activity; 75 seconds covers one full minute of the timer with
		// some slack.
		while ((intent = nextStarted()) == null || !intent.getComponent().getClassName().equals(DialogActivity.class.getName())) {
			assertTrue("no dialog", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
		// A value of 0 here would mean the code extra was missing, since 0 is the default passed.
		assertEquals(2, intent.getIntExtra("code", 0));
		assertEquals("账号已在其他设备登录，请重新登录", intent.getStringExtra("info"));
		assertFalse(AppCenterSdk.isLogined());

		Activity dialog = org.robolectric.Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
		click(dialog, "skl_dialog_offline_ensure_btn");
		assertTrue(dialog.isFinishing());
		assertTrue(game.isFinishing());
	}
}
