/*
 * Runs one logged-in player through the pay screen and checks each payment path. The player is
 * credited 10 on the server, then pays from the wallet, with the wallet unticked, through PayTask
 * with a set result status, through WeChat's page, by cancelling, and with an order id already
 * paid. Each step opens the screen with openPay, which resets code to -1, then waits for the code
 * the game callback receives. The server's balance shows what the wallet paid.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.callatra.sdk.lib.ui.WxpayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The game's payments through the wallet, Alipay and WeChat, and a cancelled one. */
public class PayTest extends SdkTest {

	@Test
	public void paysAndTellsTheGame() throws Exception {
		String id = loginNewPlayer("player12", "secret12");
		nextStarted();
		// The 10 credited here sets the balance arithmetic that the asserts below follow.
		server.credit(id, 10f);

		Activity pay = openPay("order-1", 6f);
		// A balance of 10 covers the 6 in full, so the list of other ways to pay stays hidden.
		// Paying then takes 10 - 6 = 4 from the wallet.
		assertEquals(View.GONE, view(pay, "act_prepay_allpayway_ll").getVisibility());
		click(pay, "fast_toPay");
		waitFor(() -> code == AppCenterCode.PAY_SUCCESS);
		assertEquals(4f, server.account("player12").balance, 0.001f);

		pay = openPay("order-2", 6f);
		CheckBox wallet = (CheckBox) view(pay, "prepay_topay_chb");
		assertTrue(wallet.isChecked());
		// The balance of 4 is now short of 6, so the wallet is ticked by default and only the
		// remaining 6 - 4 = 2 is asked for.
		assertEquals("需支付2.0元", text(pay, "prepay_payamount_tv"));
		click(pay, "prepay_topay_chb");
		assertFalse(wallet.isChecked());
		assertEquals("需支付6.0元", text(pay, "prepay_payamount_tv"));
		click(pay, "fast_toPay");
		// PayTask answers unpaid unless a status was set, so this payment fails and the balance
		// stays at 4.
		waitFor(() -> code == AppCenterCode.PAY_FAILED);
		assertEquals(4f, server.account("player12").balance, 0.001f);

		// The status set here holds for the next pay call only, so this order alone succeeds.
		PayTask.setResultStatus("9000");
		pay = openPay("order-3", 6f);
		click(pay, "fast_toPay");
		waitFor(() -> code == AppCenterCode.PAY_SUCCESS);

		assertEquals(AppCenterCode.PAY_FAILED, payByWechat("order-4", false));
		assertEquals(AppCenterCode.PAY_SUCCESS, payByWechat("order-5", true));

		pay = openPay("order-6", 6f);
		click(pay, "imageview_title_left");
		// Cancelling sets the code at once, without waiting, and the screen finishes.
		assertEquals(AppCenterCode.PAY_CANCEL, code);
		assertTrue(pay.isFinishing());

		// The same id as the first paid order now ends in PAY_FAILED.
		pay = openPay("order-1", 6f);
		click(pay, "fast_toPay");
		waitFor(() -> code == AppCenterCode.PAY_FAILED);
	}

	/** Pays on WeChat's page, which the platform marks paid or not, and returns from it. */
	private int payByWechat(String orderId, boolean paid) throws Exception {
		// Picks WeChat on the pay screen. It polls for up to 15 s for the screen started for
		// result with request code 1001, skipping any other started screen, then builds
		// WxpayActivity from that intent by hand. It finds the ACTION_VIEW intent that opens the
		// server's WeChat page and optionally marks that payid paid. It leaves the page and feeds
		// RESULT_CANCELED back to the pay screen. It returns the first code the callback sets
		// after openPay's reset to -1.
		Activity wxpay = openPay(orderId, 6f);
		click(wxpay, "prepay_weixin");
		click(wxpay, "fast_toPay");
		ShadowActivity.IntentForResult page;
		for (long end = System.currentTimeMillis() + 15000;
				(page = shadowOf(wxpay).getNextStartedActivityForResult()) == null || page.requestCode != 1001;
				Thread.sleep(20)) {
			assertTrue(System.currentTimeMillis() < end);
		}
		Activity wx = Robolectric.buildActivity(WxpayActivity.class, page.intent).setup().get();
		Intent view;
		// Discards started intents until the one that opens the page in a viewer.
		while (!Intent.ACTION_VIEW.equals((view = nextStarted()).getAction())) {
		}
		assertTrue(view.getDataString(), view.getDataString().startsWith(server.getHost() + "/pay/wxpage?payid="));
		if (paid) {
			assertTrue(server.markPaid(view.getData().getQueryParameter("payid")));
		}
		click(wx, "imageview_title_left");
		assertTrue(wx.isFinishing());
		// The pay screen learns the outcome only once this result arrives, whatever the page
		// itself returned.
		shadowOf(wxpay).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> code != -1);
		return code;
	}
}
