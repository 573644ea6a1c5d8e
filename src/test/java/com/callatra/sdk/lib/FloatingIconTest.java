/*
 * With the SDK started offline, shows the floating icon on the game activity's content view, drags
 * it and checks that it follows the finger, snaps to the right edge on release and opens the user
 * centre only on a tap.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;

import com.callatra.sdk.lib.floatingview.FloatingView;
import com.callatra.sdk.lib.ui.UserActivity;

import org.junit.Test;

/** The floating icon on the game's activity. */
public class FloatingIconTest extends OfflineTest {

	@Test
	public void iconFollowsADragSnapsToASideAndATapOpensTheUserCentre() throws Exception {
		startOffline();
		AppCenterSdk.onResume();
		AppCenterSdk.showFloatWindow();
		idle();
		View icon = FloatingView.get().getView();
		View content = game.findViewById(android.R.id.content);
		assertSame(content, icon.getParent());

		touch(icon, MotionEvent.ACTION_DOWN, 10, 100);
		touch(icon, MotionEvent.ACTION_MOVE, 200, 60);
		// The icon moves by the finger's delta of 200 - 10, so from an x of 0 it reaches 190.
		assertEquals(190, icon.getX(), 0.5f);
		touch(icon, MotionEvent.ACTION_UP, 200, 60);
		assertEquals(content.getWidth() - icon.getWidth(), icon.getX(), 0.5f);
		// A drag ends without starting any activity.
		assertNull(nextStarted());

		touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
		// A one-pixel shift between down and up still counts as a tap.
		touch(icon, MotionEvent.ACTION_UP, 6, 5);
		assertStarted(UserActivity.class);

		AppCenterSdk.hiddenFloatWindow();
		// Hiding detaches the same view from the content view.
		assertNull(icon.getParent());
	}
}
