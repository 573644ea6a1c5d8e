/*
 * Saves an account in the SDK's database before init, starts the game against the stub server and
 * checks that init marks the SDK initialised, records the app id, name and context, restores the
 * saved account and reads the channel and account ids from the game's config asset.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.internal.SkylineDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Init restores the saved account, reads the game's config and connects. */
public class InitTest extends SdkTest {

	@Test
	public void initConnectsAndKeepsThePlatformsFlags() throws Exception {
		// The database needs a context before insertAccount, and the saved row is what init loads
		// as the current user.
		SkylineDB.getInstance().init(RuntimeEnvironment.getApplication());
		SkylineDB.getInstance().insertAccount("7", "saved01", "secret1");

		startGame(null);

		assertTrue(AppCenterSdk.isInitialized());
		assertEquals(server.getAppId(), AppCenterSdk.getAppId());
		assertEquals(game.getApplicationInfo().loadLabel(game.getPackageManager()).toString(),
				AppCenterSdk.getAppName());
		assertEquals(RuntimeEnvironment.getApplication(), AppCenterSdk.getApplicationContext());
		// Both the account name and the plain password come back from the saved row.
		assertEquals("saved01", PlatformSDK.getInstance().getUser().getAccount());
		assertEquals("secret1", PlatformSDK.getInstance().getUser().getPassword());
		// example/assets/yjdsdk_config.xml
		assertEquals(101, PlatformSDK.getInstance().getChannelId());
		assertEquals(2001, PlatformSDK.getInstance().getAccountId());
		assertEquals("callatra", PlatformSDK.sdkname);
	}
}
