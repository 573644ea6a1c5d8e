// Stand-in for the ad-tracking SDK class com.bytedance.applog.GameReportHelper (outside SDK, not
// shipped here). A plain stand-in written from its callers (PlatformSDK, LoginActivity,
// RegisterActivity, PayActivity): each event is only logged.
package com.bytedance.applog;

import java.util.logging.Logger;

public class GameReportHelper {

	private static final Logger LOG = Logger.getLogger("GameReportHelper");

	public static void onEventCreateGameRole(String roleId) {
		LOG.info("createGameRole roleId=" + roleId);
	}

	public static void onEventLogin(String method, boolean success) {
		LOG.info("login method=" + method + " success=" + success);
	}

	public static void onEventRegister(String method, boolean success) {
		LOG.info("register method=" + method + " success=" + success);
	}

	public static void onEventPurchase(String type, String name, String id, int num, String channel,
			String currency, boolean success, int amount) {
		LOG.info("purchase type=" + type + " name=" + name + " id=" + id + " num=" + num + " channel="
				+ channel + " currency=" + currency + " success=" + success + " amount=" + amount);
	}
}
