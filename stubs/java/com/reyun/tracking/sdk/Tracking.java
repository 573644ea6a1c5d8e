// Stand-in for the ad-tracking SDK class com.reyun.tracking.sdk.Tracking (outside SDK, not shipped
// here). A plain stand-in written from its callers (PlatformSDK, PayActivity): each event is only
// logged.
package com.reyun.tracking.sdk;

import android.app.Application;

import java.util.logging.Logger;

public class Tracking {

	private static final Logger LOG = Logger.getLogger("Tracking");

	public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
		LOG.info("init key=" + appKey + " channelId=" + channelId);
	}

	public static void setRegisterWithAccountID(String accountId) {
		LOG.info("register accountId=" + accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		LOG.info("login accountId=" + accountId);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType,
			float currencyAmount) {
		LOG.info("payment id=" + transactionId + " type=" + paymentType + " currency=" + currencyType
				+ " amount=" + currencyAmount);
	}
}
