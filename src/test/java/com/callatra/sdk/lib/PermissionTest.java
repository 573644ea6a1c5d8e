/*
 * Checks that PermissionChecker runs the callback exactly once in each case. When READ_PHONE_STATE
 * is granted it runs at once. When the permission is denied it runs only after the denial result
 * has been fed to MPermissionUtils, which also shows a toast.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.callatra.sdk.lib.Utils.MPermissionUtils;
import com.callatra.sdk.lib.Utils.PermissionChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The phone-state permission, granted and denied. */
public class PermissionTest extends SdkTest {

	/**
	 * Counts the callback's calls, which is how the test tells when and how often it ran.
	 */
	private int done;

	@Test
	public void grantedAndDeniedBothReachDone() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PermissionChecker.IPermission iPermission = () -> done++;

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		PermissionChecker.getPemission(activity, iPermission);
		assertEquals(1, done);

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		PermissionChecker.getPemission(activity, iPermission);
		// When the permission is denied, a request is recorded and the callback has not run yet.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, done);
		// Passes back the request code the activity recorded, so MPermissionUtils matches the
		// result to the pending request.
		MPermissionUtils.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(2, done);
		assertEquals("未同意手机状态码权限，请到后台同意", toast());
	}
}
