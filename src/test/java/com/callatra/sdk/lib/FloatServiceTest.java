/*
 * Starts FloatWindowService, drags its overlay across the screen and checks that on release it
 * snaps to the right edge with a width of 50. A second service instance, built after the first is
 * destroyed, must place its overlay at the same x and y, so the position outlives the service. A
 * tap on the icon then opens the user centre.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.callatra.sdk.lib.ui.FloatWindowService;
import com.callatra.sdk.lib.ui.UserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The overlay icon of FloatWindowService. */
public class FloatServiceTest extends SdkTest {

	@Test
	public void overlaySnapsToASideKeepsItsPlaceAndATapOpensTheUserCentre() {
		ServiceController<FloatWindowService> first = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
		View icon = overlay();
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params(icon).type);
		int screenWidth = icon.getResources().getDisplayMetrics().widthPixels;
		// A new overlay starts at the left edge.
		assertEquals(0, params(icon).x);

		touch(icon, MotionEvent.ACTION_DOWN, 10, 200);
		// Dropped near the right edge, the icon snaps so its right side meets the screen edge: on
		// a 320-pixel screen x becomes 320 - 50 = 270.
		touch(icon, MotionEvent.ACTION_MOVE, screenWidth - 30, 120);
		touch(icon, MotionEvent.ACTION_UP, screenWidth - 30, 120);
		assertEquals(50, params(icon).width);
		assertEquals(screenWidth - 50, params(icon).x);
		int y = params(icon).y;
		// overlay() expects exactly one view next, so destroying the first service must remove its
		// overlay.
		first.destroy();

		Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 2);
		icon = overlay();
		assertEquals(screenWidth - 50, params(icon).x);
		assertEquals(y, params(icon).y);

		// Down and up at the same point is a tap rather than a drag, so the service opens
		// UserActivity.
		touch(icon, MotionEvent.ACTION_DOWN, screenWidth - 20, y + 10);
		touch(icon, MotionEvent.ACTION_UP, screenWidth - 20, y + 10);
		assertStarted(UserActivity.class);
	}

	private static View overlay() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl shadow = (ShadowWindowManagerImpl) shadowOf(wm);
		// Fails if more than one view is attached to the window manager, such as an overlay left
		// behind by a destroyed service.
		assertEquals(1, shadow.getViews().size());
		return shadow.getViews().get(0);
	}

	private static WindowManager.LayoutParams params(View view) {
		return (WindowManager.LayoutParams) view.getLayoutParams();
	}
}
