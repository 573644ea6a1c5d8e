/*
 * Static precondition checks on the SDK's state and the app's manifest: whether init has run,
 * whether an argument is null, whether the login activity is declared and whether INTERNET is
 * granted. The two manifest checks take a shouldThrow flag and either throw IllegalStateException
 * or only log a warning under the tag SDK.
 */
package com.callatra.sdk.lib.internal;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.callatra.sdk.lib.AppCenterException;
import com.callatra.sdk.lib.AppCenterSdk;
import com.callatra.sdk.lib.ui.LoginActivity;

/**
 * The checks that AppCenterSdk makes before it works.
 */
public final class Validate {

	private static final String TAG = "SDK";

	public static void sdkInitialized() {
		if (!AppCenterSdk.isInitialized()) {
			throw new AppCenterException(
					"The SDK has not been initialized, make sure to call AppCenterSdk.init() first.");
		}
	}

	public static void notNull(Object arg, String name) {
		if (arg == null) {
			throw new NullPointerException("Argument '" + name + "' cannot be null");
		}
	}

	public static void hasSkylineActivity(Context context, boolean shouldThrow) {
		String message = "LoginActivity is not declared in the AndroidManifest.xml.";
		try {
			// Looking the activity up by component is enough to prove it is declared; the returned
			// info is not used, and NameNotFoundException is the only sign that it is absent.
			context.getPackageManager().getActivityInfo(
					new ComponentName(context, LoginActivity.class), 0);
			return;
		} catch (PackageManager.NameNotFoundException e) {
			if (shouldThrow) {
				throw new IllegalStateException(message);
			}
		}
		// Reached only when the lookup failed and shouldThrow is false, since a found activity
		// returns above.
		Log.w(TAG, message);
	}

	public static void hasInternetPermissions(Context context, boolean shouldThrow) {
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
				== PackageManager.PERMISSION_GRANTED) {
			return;
		}
		String message = "No internet permissions granted for the app, please add "
				+ "<uses-permission android:name=\"android.permission.INTERNET\" /> to your AndroidManifest.xml.";
		// Reached only when INTERNET is not granted; a granted permission returns before the
		// message is built.
		if (shouldThrow) {
			throw new IllegalStateException(message);
		}
		Log.w(TAG, message);
	}

	private Validate() {
	}
}
