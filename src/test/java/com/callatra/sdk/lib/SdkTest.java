package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callatra.sdk.lib.common.OrderInfo;
import com.callatra.sdk.lib.common.RoleInfo;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.ui.RUtils;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stubs.platform.PlatformServer;

/**
 * A game with the SDK against the stand-in platform server; each test class runs in a JVM of its
 * own, since the SDK keeps its state in statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

	protected PlatformServer server;
	protected Activity game;
	/** The last code and body that a game callback received. */
	protected int code = -1;
	protected String body;

	protected final IAppCenterCallback<String> callback = new IAppCenterCallback<String>() {
		@Override
		public void onFinished(int resultCode, String result) {
			code = resultCode;
			body = result;
		}
	};

	/** Starts the server and a game that inits the SDK with the given app id, as a game does. */
	protected void startGame(String appId) throws Exception {
		server = PlatformServer.start(0);
		AppCenterSetting setting = new AppCenterSetting();
		setting.setAppID(appId == null ? server.getAppId() : appId);
		setting.setAppKey(server.getAppKey());
		setting.setHost(server.getHost());
		game = Robolectric.buildActivity(Activity.class).setup().get();
		AppCenterSdk.init(game, setting);
		AppCenterSdk.onResume();
		if (appId == null) {
			waitFor(() -> PlatformSDK.getInstance().getInited());
		}
	}

	/** Starts the game and logs a new player in on the login screen; returns the account id. */
	protected String loginNewPlayer(String account, String password) throws Exception {
		return loginNewPlayer(null, account, password);
	}

	protected String loginNewPlayer(String appId, String account, String password) throws Exception {
		startGame(appId);
		waitFor(() -> PlatformSDK.getInstance().getInited());
		PlatformSDK.getInstance().register(account, password, 0, null);
		waitFor(() -> account.equals(PlatformSDK.getInstance().getUser().getAccount()));
		AppCenterSdk.login(game, callback);
		Activity login = open();
		click(login, "login_btn_login");
		waitFor(() -> code == 0);
		return PlatformSDK.getInstance().getUser().getAccountid();
	}

	/** Lets the device show itself as a phone to the emulator probes. */
	protected static void asPhone() {
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_LIGHT));
		ShadowBuild.setFingerprint("phone/phone/phone:15/AP3A/1:user/release-keys");
		ShadowBuild.setModel("Phone 8");
		ShadowBuild.setHardware("qcom");
		ShadowBuild.setSupportedAbis(new String[] { "arm64-v8a" });
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** A game's order of the given price. */
	protected static OrderInfo order(String id, float price) {
		OrderInfo order = new OrderInfo();
		order.setOrderId(id);
		order.setGoodsId("gem");
		order.setGoodsName("钻石");
		order.setGoodsInfo("钻石");
		order.setGoodsPrice(price);
		order.setNotifyUrl("http://127.0.0.1/notify");
		return order;
	}

	/** The game asks to pay; returns the pay screen once the platform's pre-order has come. */
	protected Activity openPay(String id, float price) {
		code = -1;
		AppCenterSdk.pay(game, order(id, price), new RoleInfo(), callback);
		Activity pay = open();
		waitFor(() -> view(pay, "fast_toPay") != null);
		return pay;
	}

	protected static String text(Activity activity, String name) {
		return ((TextView) view(activity, name)).getText().toString();
	}

	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that the SDK started, created and shown. */
	protected static <T extends Activity> T open() {
		Intent intent = nextStarted();
		assertNotNull("no activity started", intent);
		return open(intent);
	}

	/** The activity that the intent names, created and shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static Intent nextStarted() {
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static void assertStarted(Class<?> type) {
		Intent intent = nextStarted();
		assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	protected static <V extends View> V view(Activity activity, String name) {
		return activity.findViewById(RUtils.id(activity, name));
	}

	protected static void type(Activity activity, String name, String text) {
		((TextView) view(activity, name)).setText(text);
	}

	protected static void click(Activity activity, String name) {
		view(activity, name).performClick();
		idle();
	}

	/** A touch at the given screen point, as a finger gives it. */
	protected static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	/** The timer threads alive: the keep-alive's and each screen's countdown. */
	protected static long timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	protected static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks and waits for the toast that the server's answer brings. */
	protected static String clickForToast(Activity activity, String name) {
		ShadowToast.reset();
		click(activity, name);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
