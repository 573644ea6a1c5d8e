/*
 * Prepares a player with a bound phone, one coupon and a balance of 12.5, then logs in through the
 * screen. It taps the floating icon to open UserActivity and checks the balance, account, phone
 * and coupon rows. Each row must start its own screen.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.callatra.sdk.lib.floatingview.FloatingView;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.ExchangeActivity;
import com.callatra.sdk.lib.ui.PasswordActivity;
import com.callatra.sdk.lib.ui.PhoneActivity;
import com.callatra.sdk.lib.ui.SelectCouponActivity;
import com.callatra.sdk.lib.ui.UserActivity;

import org.junit.Test;

/** A tap on the icon opens the user centre with the player's account, phone, coupons and balance. */
public class UserCentreTest extends SdkTest {

	@Test
	public void showsThePlayerAndOpensItsScreens() throws Exception {
		startGame(null);
		PlatformSDK.getInstance().register("player07", "secret07", 0, null);
		waitFor(() -> PlatformSDK.getInstance().getUser().getAccountid() != null);
		String id = PlatformSDK.getInstance().getUser().getAccountid();
		PlatformSDK.getInstance().phone("13700137007", null);
		PlatformSDK.getInstance().exchange("ALL10", null);
		server.credit(id, 12.5f);
		// Waits until the server has recorded the coupon and the phone, so the centre shows both.
		waitFor(() -> server.account("player07").coupons.size() == 1 && !server.account("player07").phone.isEmpty());
		AppCenterSdk.login(game, callback);
		click(open(), "login_btn_login");
		waitFor(() -> code == 0);
		// Discards the screen started after login.
		nextStarted();

		View icon = FloatingView.get().getView();
		// A down and an up at the same point make a tap, not a drag, which opens the centre.
		touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
		touch(icon, MotionEvent.ACTION_UP, 5, 5);
		Activity user = open();
		assertEquals(UserActivity.class, user.getClass());
		// The balance loads after the screen opens, so the test waits for it.
		waitFor(() -> text(user, "prepay_toolprice_tv").equals("12.5元"));
		// The account is shown as skl followed by the account id.
		assertEquals("skl" + id, text(user, "prepay_buytools_tv"));
		assertEquals("13700137007", text(user, "prepay_buytools_tv2"));
		assertEquals("1张可用 >", text(user, "prepay_coupon_tv"));

		click(user, "pay_name");
		assertStarted(ExchangeActivity.class);
		click(user, "pay_name2");
		assertStarted(PasswordActivity.class);
		click(user, "pay_name4");
		assertStarted(PhoneActivity.class);
		click(user, "prepay_coupon_tv");
		assertStarted(SelectCouponActivity.class);
	}
}
