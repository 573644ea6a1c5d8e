/*
 * Asks for runtime permissions and routes each answer back to a listener keyed by request code.
 * requestPermissionsResult calls the listener at once when the API level is below 23 or every
 * permission is already held; otherwise it stores the listener and asks the system.
 * onRequestPermissionsResult, fed by the activity, takes the stored listener out and calls granted
 * or denied. The map is static and keyed only by code, so a second request with the same code
 * replaces the first listener.
 */
package com.callatra.sdk.lib.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

/**
 * Asks for runtime permissions. The game's activity hands its onRequestPermissionsResult on to
 * {@link #onRequestPermissionsResult(int, String[], int[])}.
 */
public class MPermissionUtils {

	private static final SparseArray<OnPermissionListener> mListeners = new SparseArray<OnPermissionListener>();

	public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			OnPermissionListener callback) {
		// Below API 23 there is no runtime grant, and Activity.requestPermissions exists only from
		// 23 on, so the request is treated as granted.
		if (Build.VERSION.SDK_INT < 23 || checkPermissions(activity, permissions)) {
			callback.onPermissionGranted();
			return;
		}
		mListeners.put(requestCode, callback);
		activity.requestPermissions(permissions, requestCode);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		OnPermissionListener callback = mListeners.get(requestCode);
		if (callback == null) {
			return;
		}
		// The listener is removed before it is called, so each request is answered once. Results
		// for codes with no stored listener are ignored.
		mListeners.remove(requestCode);
		if (verifyPermissions(grantResults)) {
			callback.onPermissionGranted();
		} else {
			callback.onPermissionDenied();
		}
	}

	private static boolean checkPermissions(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	private static boolean verifyPermissions(int[] grantResults) {
		// Android gives an empty array when the request is cancelled, and that counts as denied.
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public interface OnPermissionListener {
		void onPermissionGranted();

		void onPermissionDenied();
	}
}
