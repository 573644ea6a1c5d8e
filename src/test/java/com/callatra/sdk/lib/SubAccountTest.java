/*
 * Lists, adds and picks a sub-account after a first login. The game asks to log in again and
 * SelectAccountActivity2 lists one sub-account. CreateAccountActivity adds a second one, and
 * picking it returns its id to the game. The floating icon then appears, and the tip opens the
 * dialog. With the server stopped, both select screens toast a list failure.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.callatra.sdk.lib.floatingview.FloatingView;
import com.callatra.sdk.lib.ui.CreateAccountActivity;
import com.callatra.sdk.lib.ui.DialogActivity;
import com.callatra.sdk.lib.ui.SelectAccountActivity;
import com.callatra.sdk.lib.ui.SelectAccountActivity2;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.platform.PlatformServer;

/** List, add and enter the game with a sub-account. */
public class SubAccountTest extends SdkTest {

	@Test
	public void addsOneAndEntersTheGameWithIt() throws Exception {
		loginNewPlayer("player15", "secret15");
		// Discards the screen that the first login started.
		nextStarted();
		// the login took the game's callback; the game asks again, and the player picks a sub-account
		code = -1;
		AppCenterSdk.login(game, callback);
		// Discards this login's started intent; the select screen is built directly so the test
		// keeps its controller.
		nextStarted();
		ActivityController<SelectAccountActivity2> controller =
				Robolectric.buildActivity(SelectAccountActivity2.class).setup();
		Activity select = controller.get();
		ListView list = view(select, "act_selectlogin_listview");
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		Intent overlay = nextStarted();
		// The select screen asks for the overlay permission through the system settings.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

		click(select, "act_selectlogin_addsmallhao_btn");
		Activity create = open();
		assertTrue(create instanceof CreateAccountActivity);
		type(create, "create_smallhao_username_et", "小号二");
		assertEquals("小号创建成功！", clickForToast(create, "create_smallhao_commit_btn"));
		assertTrue(create.isFinishing());

		// Running the screen back through restart makes it reload the list, which now holds 2
		// entries.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> list.getAdapter().getCount() == 2);
		nextStarted();
		// Position 1 is the new sub-account, and its server id comes back to the game as
		// accountid.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitFor(() -> code == 0);

		PlatformServer.Account account = server.account("player15");
		assertEquals(account.subaccounts.get(1).id + "", JSONObject.parseObject(body).getString("accountid"));
		assertEquals("小号二", account.subaccounts.get(1).name);
		assertTrue(select.isFinishing());
		assertNotNull(FloatingView.get().getView());

		// The tip opens DialogActivity with code 0, the same dialog ScreensTest checks.
		click(select, "selehao_tv_tishi");
		Intent explain = nextStarted();
		assertEquals(DialogActivity.class.getName(), explain.getComponent().getClassName());
		assertEquals(0, explain.getIntExtra("code", -1));

		server.stop();
		// Each select screen, opened with the server stopped, must toast that its list failed to
		// load.
		for (Class<? extends Activity> screen : List.of(SelectAccountActivity.class, SelectAccountActivity2.class)) {
			ShadowToast.reset();
			Robolectric.buildActivity(screen).setup();
			waitFor(() -> "读取小号列表失败！".equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}
