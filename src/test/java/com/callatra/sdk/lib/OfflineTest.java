package com.callatra.sdk.lib;

import android.app.Activity;

import java.net.ServerSocket;

import org.robolectric.Robolectric;

/** A game whose SDK was started against a local port that nobody listens on: no server answers. */
public abstract class OfflineTest extends SdkTest {

	protected void startOffline() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		AppCenterSetting setting = new AppCenterSetting();
		setting.setAppID("1");
		setting.setAppKey("none");
		setting.setHost("http://127.0.0.1:" + port);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		AppCenterSdk.init(game, setting);
		idle();
	}
}
