/*
 * Counts the activities between onActivityStarted and onActivityStopped, once this object is
 * registered as the application's lifecycle callbacks, and reports the app as in the foreground
 * while that count is above zero. Only the start and stop callbacks touch the count, and the three
 * methods that use it share the instance lock.
 */
package com.callatra.sdk.lib.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether any activity of the app is started, that is whether the game is in the foreground.
 */
public class SimpleActivityLifecycle implements Application.ActivityLifecycleCallbacks {

	private int started = 0;

	public synchronized boolean isForeground() {
		return started > 0;
	}

	@Override
	public synchronized void onActivityStarted(Activity activity) {
		started++;
	}

	@Override
	public synchronized void onActivityStopped(Activity activity) {
		// Clamped at zero so that a stop with no matching start cannot push the count to -1, where
		// a later start would only bring it back to 0 and hide the foreground.
		started = Math.max(started - 1, 0);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
