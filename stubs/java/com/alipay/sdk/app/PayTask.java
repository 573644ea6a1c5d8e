// Stand-in for Alipay's client SDK class com.alipay.sdk.app.PayTask (outside SDK, not shipped here).
// A plain stand-in written from its caller (internal.PayHelper.doPay); it talks to no one.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in: {@link #pay(String)} answers an unpaid result (resultStatus 4000, "订单支付失败")
 * unless a test has set another status with {@link #setResultStatus(String)}. A status that a test
 * sets holds for the next {@code pay} call only; after it the answer is unpaid again. Paying here
 * does not tell the platform stand-in: a test that wants the platform's order paid too calls
 * {@code PlatformServer.markPaid(payid)} itself.
 */
public class PayTask {

	public static final String UNPAID = "4000";

	private static String nextStatus = UNPAID;

	public PayTask(Activity activity) {
	}

	/** Test hook: the resultStatus the next {@code pay} call answers (e.g. "9000", "6001", "8000"). */
	public static synchronized void setResultStatus(String status) {
		nextStatus = status == null ? UNPAID : status;
	}

	/** Alipay's answer, "resultStatus={S};memo={M};result={R}". */
	public String pay(String orderInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextStatus;
			nextStatus = UNPAID;
		}
		String result = ("9000".equals(status) || "8000".equals(status)) && orderInfo != null
				? orderInfo.replace(";", "").replace("}", "") : "";
		return "resultStatus={" + status + "};memo={" + memo(status) + "};result={" + result + "}";
	}

	private static String memo(String status) {
		switch (status) {
		case "9000": return "支付成功";
		case "8000": return "正在处理中";
		case "6001": return "用户中途取消";
		case "6002": return "网络连接出错";
		case "4000": return "订单支付失败";
		default: return "";
		}
	}
}
