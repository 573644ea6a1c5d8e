/*
 * Redeems a code on the exchange screen, checks the coupon card the screen shows and the coupon
 * the server stored, then goes back to the form to retry the same code and an unknown one.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.callatra.sdk.lib.ui.ExchangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A redeem code gives a coupon; a used and a wrong code are refused. */
public class ExchangeTest extends SdkTest {

	@Test
	public void redeemsACodeOnce() throws Exception {
		loginNewPlayer("player10", "secret10");
		Activity screen = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		type(screen, "login_et_username", "ALL10");
		click(screen, "login_btn_login");
		// Redemption runs asynchronously; the result panel becoming visible marks its end, and the
		// form panel is hidden by then.
		waitFor(() -> view(screen, "login_sec_rl").getVisibility() == View.VISIBLE);

		assertEquals(View.GONE, view(screen, "login_first_rl").getVisibility());
		assertEquals("所有游戏通用", text(screen, "item_seletcLogin_smallhaoname_tv"));
		assertEquals("￥ 10.0", text(screen, "item_seletcLogin_dealstate_tv"));
		assertEquals("有效期至：永久", text(screen, "item_seletcLogin_smallhaoname_tv2"));
		assertEquals("不限商品金额", text(screen, "item_seletcLogin_dealstate_tv2"));
		assertEquals(10f, server.account("player10").coupons.get(0).value, 0.001f);

		// The second button returns to the form and clears the code field, so each retry below
		// types its code afresh.
		click(screen, "login_btn_login2");
		assertEquals(View.VISIBLE, view(screen, "login_first_rl").getVisibility());
		assertEquals("", text(screen, "login_et_username"));
		type(screen, "login_et_username", "ALL10");
		assertEquals("兑换码已使用！", clickForToast(screen, "login_btn_login"));
		type(screen, "login_et_username", "NOSUCHCODE");
		assertEquals("兑换码错误！", clickForToast(screen, "login_btn_login"));
		// Both refusals leave the account with the single coupon from the first redemption.
		assertEquals(1, server.account("player10").coupons.size());
	}
}
