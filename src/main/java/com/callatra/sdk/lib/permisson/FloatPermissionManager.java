/*
 * Lazily created singleton that sends the user to the system screen for the draw-over-other-apps
 * permission when the app does not yet hold it.
 */
package com.callatra.sdk.lib.permisson;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks for the permission to draw over other apps.
 */
public class FloatPermissionManager {

	private static volatile FloatPermissionManager instance;

	public static FloatPermissionManager getInstance() {
		// Double-checked locking: the volatile field lets the unlocked first read see a fully
		// built instance, and the second check inside the lock keeps two racing threads from
		// making two instances.
		if (instance == null) {
			synchronized (FloatPermissionManager.class) {
				if (instance == null) {
					instance = new FloatPermissionManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 没有悬浮窗权限时打开系统的授权页面
	 */
	public void applyFloatWindow(Activity activity) {
		// Below API 23 the check stops here, and the short circuit also keeps
		// Settings.canDrawOverlays, which exists only from API 23, from being called there.
		if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity)) {
			return;
		}
		Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + activity.getPackageName()));
		activity.startActivity(intent);
	}
}
