// Stand-in for the ad-tracking SDK class com.kwai.monitor.log.TurboAgent (outside SDK, not shipped
// here). A plain stand-in written from its caller (PlatformSDK.logout): the event is only logged.
package com.kwai.monitor.log;

import java.util.logging.Logger;

public class TurboAgent {

	private static final Logger LOG = Logger.getLogger("TurboAgent");

	public static void onPagePause() {
		LOG.info("pagePause");
	}
}
