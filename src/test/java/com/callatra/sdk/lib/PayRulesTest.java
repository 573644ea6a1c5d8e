/*
 * Two tests of pay: the first calls it with four bad orders and expects each to be refused with
 * its own toast before any screen opens; the second pays a 6 order with stacked discounts, then
 * pays another with a coupon worth more than the discounted price.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.callatra.sdk.lib.common.OrderInfo;
import com.callatra.sdk.lib.common.RoleInfo;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.SelectCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What pay rests on: its checks, the platform and VIP discounts, a coupon larger than the price. */
public class PayRulesTest extends SdkTest {

	@Test
	public void payChecksTheOrderFirst() {
		// No init or login here, yet each case is still refused with its toast, so the order
		// checks run before anything else.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Each row is order number, amount, notify URL and expected toast: an empty number, a
		// 33-character number, an amount of 0 and an empty URL.
		String[][] cases = { { "", "6", "n", "订单号不能为空" },
				{ "123456789012345678901234567890123", "6", "n", "订单号不能大于32位" },
				{ "o1", "0", "n", "金额必须大于0" }, { "o1", "6", "", "回调地址不能为空" } };
		for (String[] c : cases) {
			OrderInfo order = order(c[0], Float.parseFloat(c[1]));
			order.setNotifyUrl(c[2]);
			AppCenterSdk.pay(game, order, new RoleInfo(), callback);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// A refused order starts no activity.
			assertNull(nextStarted());
		}
		// The refusals leave -1 in code through the callback.
		assertEquals(-1, code);
	}

	@Test
	public void discountsStackAndABigCouponPaysAll() throws Exception {
		loginNewPlayer("10002", "player22", "secret22");
		nextStarted();
		PlatformSDK.getInstance().exchange("BIG100", null);
		waitFor(() -> server.account("player22").coupons.size() == 1);

		Activity pay = openPay("order-22", 6f);
		// The platform's 9.0 and the VIP 9.5 discounts multiply: 6 × 0.9 × 0.95 = 5.13, shown and
		// charged as 5.1.
		assertEquals("平台折扣：9.0折\nVIP折上折：9.5折", text(pay, "prepay_discount_tv"));
		assertEquals("5.1元", text(pay, "prepay_toolprice_tv"));
		PayTask.setResultStatus("9000");
		click(pay, "fast_toPay");
		waitFor(() -> code == AppCenterCode.PAY_SUCCESS);
		assertEquals(5.1f, server.orders().get(0).realprice, 0.001f);

		// A second order of 6 at the same discounts, this time with the one coupon picked.
		pay = openPay("order-23", 6f);
		click(pay, "prepay_coupon_tv");
		Intent picking = nextStarted();
		Activity select = Robolectric.buildActivity(SelectCouponActivity.class, picking).setup().get();
		ListView list = view(select, "act_selectlogin_listview");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(pay).receiveResult(picking, Activity.RESULT_CANCELED, null);
		// The coupon is worth more than the 5.1 due, and the amount to pay stops at 0.0 rather
		// than going negative.
		assertEquals("0.0元", text(pay, "prepay_topay_tv"));
		// With nothing to pay, the list of payment methods is hidden.
		assertEquals(View.GONE, view(pay, "act_prepay_allpayway_ll").getVisibility());
		click(pay, "fast_toPay");
		waitFor(() -> code == AppCenterCode.PAY_SUCCESS);
		// After the zero-price order succeeds, the server marks the coupon as used.
		assertTrue(server.account("player22").coupons.get(0).used);
	}
}
