/*
 * Logs a player in and redeems three codes so that the account holds three coupons, then opens a
 * 20 payment and walks the coupon picker, where one coupon is usable and two are not. Picking the
 * usable one reaches the pay screen through receiveResult, and the paid order on the stub server
 * carries the coupon value and the reduced price.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.SelectCouponActivity;
import com.callatra.sdk.lib.ui.SelectDiscouponActivity;

import org.junit.Test;

import stubs.platform.PlatformServer;

/** The player picks a usable coupon, and sees the unusable ones. */
public class CouponTest extends SdkTest {

	@Test
	public void pickedCouponLowersThePayment() throws Exception {
		String id = loginNewPlayer("player11", "secret11");
		// Drains the intent started by the login, so that the later nextStarted returns the coupon
		// picker.
		nextStarted();
		// With a balance of 4 in the wallet, the zero balance on the order at the end shows that
		// unticking the wallet checkbox kept the wallet out of the payment.
		server.credit(id, 4f);
		for (String cdkey : new String[] { "ALL10", "LIMIT5OF30", "OLD3" }) {
			// Each exchange runs asynchronously with a null callback, so the test waits on the
			// server's coupon count instead.
			PlatformSDK.getInstance().exchange(cdkey, null);
		}
		waitFor(() -> server.account("player11").coupons.size() == 3);

		Activity pay = openPay("order-11", 20f);
		// Of the three coupons only one suits this 20 order under the stub server's rules for
		// these codes.
		assertEquals("1张可用 >", text(pay, "prepay_coupon_tv"));
		// the player pays nothing from the wallet, then picks a coupon
		click(pay, "prepay_topay_chb");
		click(pay, "prepay_coupon_tv");
		Intent picking = nextStarted();
		// The picker is built from the very intent the pay screen started, so it sees the same
		// order.
		Activity select = org.robolectric.Robolectric.buildActivity(SelectCouponActivity.class, picking).setup().get();
		assertEquals("可用优惠券 （1张）", text(select, "coupon_tv"));

		click(select, "discoupon_tv");
		Activity unusable = open();
		assertTrue(unusable instanceof SelectDiscouponActivity);
		assertEquals("不可用优惠券 （2张）", text(unusable, "coupon_tv"));
		assertEquals(2, ((ListView) view(unusable, "act_selectlogin_listview")).getAdapter().getCount());

		ListView list = view(select, "act_selectlogin_listview");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(select.isFinishing());
		// The result arrives as RESULT_CANCELED with null data, yet the pay screen shows the
		// coupon next, so the pick does not travel in the result intent.
		shadowOf(pay).receiveResult(picking, Activity.RESULT_CANCELED, null);
		assertEquals("减10.0元 >", text(pay, "prepay_coupon_tv"));
		// 20 less the 10 coupon leaves 10, and with the wallet unticked all 10 is to be paid.
		assertEquals("10.0元", text(pay, "prepay_topay_tv"));
		assertEquals("需支付10.0元", text(pay, "prepay_payamount_tv"));

		// Makes the stubbed PayTask report status 9000, which the SDK turns into PAY_SUCCESS, as
		// the wait below shows.
		PayTask.setResultStatus("9000");
		click(pay, "fast_toPay");
		waitFor(() -> code == AppCenterCode.PAY_SUCCESS);
		PlatformServer.Order order = server.orders().get(0);
		assertEquals(10f, order.couponval, 0.001f);
		assertEquals(10f, order.realprice, 0.001f);
		assertEquals(0f, order.balance, 0.001f);
	}
}
