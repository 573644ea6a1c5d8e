/*
 * Runs one full play of the game under Robolectric against a PlatformServer started on port 0, and
 * points the game at it through the platform.host system property. A light sensor is added to the
 * shadow SensorManager before the activity is built. Each step clicks a GameActivity button, then
 * polls with waitFor until that call's name appears in game.heard. Any SDK screen started by
 * intent is caught and built by open() so its views can be filled and clicked. The server is
 * stopped in finally, even when a step times out with an AssertionError.
 */
package com.callatra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.callatra.sdk.lib.AppCenterSdk;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.RUtils;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import stubs.platform.PlatformServer;

/**
 * Plays the example game on this machine under Robolectric, against the stand-in platform server:
 * a player registers on the SDK's screen, is logged in, reports a role, tries to pay and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamplePlay {

	@Test
	public void play() throws Exception {
		PlatformServer server = PlatformServer.start(0);
		// This must be set before buildActivity, because GameActivity.onCreate reads it into the
		// SDK setting and order() reads it again for the notify URL.
		System.setProperty("platform.host", server.getHost());
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
		try {
			GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
			// Ends the wait either when the SDK reports it is inited or when PlatformSDK.tipmsg no
			// longer equals the message compared here. The run goes on in both cases, and the next
			// print shows which one happened.
			waitFor(() -> PlatformSDK.getInstance().getInited() || !"初始化失败".equals(PlatformSDK.tipmsg));
			System.out.println("game: init -> connected " + PlatformSDK.getInstance().getInited()
					+ " to " + server.getHost() + ", app " + AppCenterSdk.getAppId() + ", sdk " + PlatformSDK.sdkname);

			game.login.performClick();
			// The login click starts an SDK activity by intent. open() builds that activity so its
			// fields exist to be typed into.
			Activity register = open();
			type(register, "login_et_username", "example01");
			type(register, "login_et_password", "example01");
			type(register, "login_et_password2", "example01");
			// Views are found by resource name through RUtils.id, the same way type() finds the
			// text fields.
			register.findViewById(RUtils.id(register, "login_btn_login")).performClick();
			waitFor(() -> game.heard.contains("login"));

			game.role.performClick();
			waitFor(() -> game.heard.contains("createRoleInfo"));

			game.pay.performClick();
			Activity pay = open();
			// The pay button may only exist after more looper turns, so the test waits for a
			// non-null view before clicking. Clicking too early would throw a
			// NullPointerException.
			waitFor(() -> pay.findViewById(RUtils.id(pay, "fast_toPay")) != null);
			pay.findViewById(RUtils.id(pay, "fast_toPay")).performClick();
			waitFor(() -> game.heard.contains("pay"));

			game.logout.performClick();
			waitFor(() -> game.heard.contains("logout"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Idles the main looper until the application has recorded a started activity. It then loads
	 * that class by name and builds it through setup() with the same intent, so the extras reach
	 * it. Unlike waitFor it has no time limit and returns only once an intent appears.
	 */
	private static Activity open() throws Exception {
		Intent intent = null;
		while (intent == null) {
			idle();
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity activity, String name, String text) {
		((TextView) activity.findViewById(RUtils.id(activity, name))).setText(text);
	}

	/**
	 * Polls the condition every 20 ms for up to 20000 ms, idling the main looper on each pass so
	 * queued callbacks run. If the condition is already true it returns at once without idling.
	 * Past the deadline it throws an AssertionError.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game heard nothing");
			}
			idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the tasks queued on the main looper on this thread, which is how posted UI work and
	 * callbacks get a chance to happen between polls.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
