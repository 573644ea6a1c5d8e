/*
 * Drives payment against the server: a preorder quote, an order built from OrderInfo and RoleInfo,
 * the hand-off to Alipay or a WeChat page, and a later result query. doPay works on a worker
 * thread, sends failures to the pay result listener registered with PlatformSDK, and sends other
 * outcomes back into the PayActivity through onActivityResult. State is shared through static
 * fields: requestPreorder stores res, and doPay stores payid, which requestOrderResult reads, so
 * it must follow a doPay whose order succeeded.
 */
package com.callatra.sdk.lib.internal;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.common.OrderInfo;
import com.callatra.sdk.lib.common.RoleInfo;
import com.callatra.sdk.lib.core.SkylineSDKParams;
import com.callatra.sdk.lib.core.transmit.TransmitRequest;
import com.callatra.sdk.lib.core.transmit.pay.Coupon;
import com.callatra.sdk.lib.core.transmit.pay.RequestOrder;
import com.callatra.sdk.lib.core.transmit.pay.RequestPreorder;
import com.callatra.sdk.lib.core.transmit.pay.ResponseOrder;
import com.callatra.sdk.lib.core.transmit.pay.ResponsePayResult;
import com.callatra.sdk.lib.core.transmit.pay.ResponsePreorder;
import com.callatra.sdk.lib.ui.PayActivity;
import com.callatra.sdk.lib.ui.WxpayActivity;

public class PayHelper {

	/**
	 * Holds the last preorder response and is overwritten on every requestPreorder call.
	 */
	public static ResponsePreorder res = null;
	public static String payid = null;
	public static Coupon coupon  = null;
	String TAG = "PayMainActivity";

	/**
	 * Sends the account id and price to PREORDER and parses the JSON reply; network or parse
	 * errors propagate to the caller.
	 */
	public static ResponsePreorder requestPreorder(float money)
			throws Exception {

		RequestPreorder req = new RequestPreorder();

		req.setAccountid(PlatformSDK.getInstance().getUser()
				.getAccountid());
		req.setGoodsprice(money);

		String resp = TransmitRequest.getInstance().sendRequest(
				ServerProtocol.PREORDER, req);
		Log.d("Skyline", "preorder:" + resp);

		JSONObject json = JSON.parseObject(resp);
		res = JSON.toJavaObject(json, ResponsePreorder.class);

		return res;
	}

	public static ResponseOrder requestOrder(final OrderInfo orderInfo, RoleInfo roleInfo) throws Exception {

        // Starts from a RequestOrder that PlatformSDK has already filled with role details, then
        // copies each order field across.
        final RequestOrder req = PlatformSDK.getInstance()
                .getRequestRoleInfo(new RequestOrder(),  roleInfo);

		req.setOrderid(orderInfo.getOrderId());
		req.setGoodsid(orderInfo.getGoodsId());
		req.setGoodsinfo(orderInfo.getGoodsInfo());
		req.setGoodsname(orderInfo.getGoodsName());
		req.setPaychannel(orderInfo.getPayChannel());
		req.setGoodsprice(orderInfo.getGoodsPrice());
		req.setOrderinfo(orderInfo.getOrderInfo());
		req.setNotifyurl(orderInfo.getNotifyUrl());

		req.setRealprice(orderInfo.getRealprice());
		req.setBalance(orderInfo.getBalance());
		req.setCouponid(orderInfo.getCouponid());
		req.setCouponval(orderInfo.getCouponval());

		String resp = TransmitRequest.getInstance().sendRequest(
				ServerProtocol.ORDER, req);

		Log.d("Skyline", "order:" + resp);

		JSONObject json = JSON.parseObject(resp);
        return JSON.toJavaObject(json, ResponseOrder.class);

	}

	public static void doPay(final PayActivity ctx, final OrderInfo orderInfo, final RoleInfo roleInfo){
		// The id is read before the thread starts, so failures go to the listener that is
		// registered at call time.
		final int callbackId = PlatformSDK.getInstance().getPayResultListenerId();

		new Thread(new Runnable(){

			@Override
			public void run() {
                ResponseOrder order = null;
                try {
                    order = PayHelper.requestOrder(orderInfo, roleInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    ctx.finish();
                    CallbackManager.dispatch(callbackId, AppCenterCode.PAY_FAILED, "Http error!");
                    return;
                }

                // Any nonzero code is a failure and gets the same message as a network error; the
                // activity is finished before the dispatch in both cases.
                if (order.getCode() != 0) {
                    ctx.finish();
                    CallbackManager.dispatch(callbackId, AppCenterCode.PAY_FAILED, "Http error!");
                    return;
                }

                // payid is stored before branching so requestOrderResult can query it. A channel
                // other than Alipay or WeChat matches no branch, so nothing further is reported.
                String info = order.getOrderinfo();
                payid = order.getPayid();
                // A case-insensitive SUCCESS in orderinfo skips the external payment and reports
                // straight to the activity with request code 100.
                if ("SUCCESS".equalsIgnoreCase(info)) {
                    ctx.onActivityResult(100, 0, null);

                } else if (orderInfo.getPayChannel() == SkylineSDKParams._payAlipay) {

                    PayTask alipay = new PayTask(ctx);
                    // pay blocks until the Alipay flow ends, which is why it runs on this worker
                    // thread; AlipayResult splits the returned string.
                    String result = alipay.pay(info);
                    AlipayResult payResult = new AlipayResult(result);
                    Intent data = new Intent();
                    data.putExtra("memo", payResult.getMemo());
                    data.putExtra("resultStatus", payResult.getResultStatus());
                    // Request code 1000 marks an Alipay result whose data carries the memo and
                    // resultStatus.
                    ctx.onActivityResult(1000, 0, data);

                } else if (orderInfo.getPayChannel() == SkylineSDKParams._payWeixin) {

                    Intent intent = new Intent();
                    intent.setClass(ctx,
                            WxpayActivity.class);
                    intent.putExtra("url", info);
                    intent.putExtra("title", "微信支付");
                    // For WeChat, info is passed to WxpayActivity as its url, and the result comes
                    // back to PayActivity under request code 1001.
                    ctx.startActivityForResult(intent, 1001);

                }
            }
		}).start();
	}

	public static ResponsePayResult requestOrderResult() throws Exception {

		// Reuses RequestOrder with only the order id set, taken from payid.
		RequestOrder req = new RequestOrder();

		req.setOrderid(payid);

		String resp = TransmitRequest.getInstance().sendRequest(
				ServerProtocol.ORDERRESULT, req);

		Log.d("Skyline", "order:" + resp);

		JSONObject json = JSON.parseObject(resp);
		return JSON.toJavaObject(json, ResponsePayResult.class);

	}

}
