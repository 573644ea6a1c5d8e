/*
 * Starts the game with an app id the server does not know, then waits for PlatformSDK.tipmsg to
 * change. It checks that the SDK stays uninitialised and that login only toasts the server's
 * reason, starting no screen and leaving the callback uncalled.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.callatra.sdk.lib.internal.PlatformSDK;

import org.junit.Test;

/** An unknown app id leaves the platform uninitialised, and login shows the reason. */
public class UnknownAppTest extends SdkTest {

	@Test
	public void loginShowsTheServersReason() throws Exception {
		// startGame does not wait for initialisation when given an app id, so a change in tipmsg
		// marks the server's answer instead.
		String before = PlatformSDK.tipmsg;
		startGame("99999");
		waitFor(() -> !before.equals(PlatformSDK.tipmsg));

		assertFalse(PlatformSDK.getInstance().getInited());
		AppCenterSdk.login(game, callback);
		assertEquals(PlatformSDK.tipmsg, toast());
		assertEquals("应用不存在", PlatformSDK.tipmsg);
		// No login screen is started, and the code keeps its initial -1.
		assertNull(nextStarted());
		assertEquals(-1, code);
	}
}
