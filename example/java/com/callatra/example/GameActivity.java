/*
 * Plays the host side for the SDK. onCreate hands the SDK an app id, key and host, then builds
 * four buttons whose clicks call login, role report, pay and logout. Each of these calls gets a
 * callback from printer, which prints the code and body and appends the call's name to heard, the
 * list ExamplePlay polls. The role and the order are built fresh on each click. Lifecycle pause
 * and resume, and permission results, are passed on to the SDK and to MPermissionUtils.
 */
package com.callatra.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.callatra.sdk.lib.AppCenterSdk;
import com.callatra.sdk.lib.AppCenterSetting;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.Utils.MPermissionUtils;
import com.callatra.sdk.lib.common.OrderInfo;
import com.callatra.sdk.lib.common.RoleInfo;

/**
 * An example game: it does the host's part for the SDK and no more. The platform's address comes
 * from the setting platform.host (a system property), on this machine.
 */
public class GameActivity extends Activity {

	/** App id and AppKey of the first app in the stand-in server's stubs/platform.json. */
	static final String APP_ID = "10001";
	static final String APP_KEY = "MIGfMA0GCSdAQYi6DADCSRSRW1EQQHDQeLNIuFPEENxdBFGS7uefVxFBJ/SJEJGZeD6BNvJvwAAIMGDOYN28xSK1rULmoBpT1ARJ88Ybg+fDPryFLh43fZouQKFj2dI1gZ1cdJrCNJHYUoq/RLXjOv0chiApeKeOG1fr6Odg2BlloL+7ks2JTgIcjRpL4jHxS54rgQfJ2z8OsIXiCoTITMFG";

	/**
	 * Package-private so ExamplePlay can click them directly.
	 */
	Button login, role, pay, logout;
	/** The SDK calls whose callbacks the game has heard. */
	final java.util.List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<String>();
	/**
	 * Appended to each order id so that two orders made in the same millisecond still differ.
	 */
	private int orders = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppCenterSetting setting = new AppCenterSetting();
		setting.setAppID(APP_ID);
		setting.setAppKey(APP_KEY);
		// Falls back to the local default only when the property is unset.
		setting.setHost(System.getProperty("platform.host", "http://127.0.0.1:8080"));
		AppCenterSdk.init(this, setting);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		login = button(layout, "登录");
		role = button(layout, "上报角色");
		pay = button(layout, "支付");
		logout = button(layout, "退出");
		setContentView(layout);

		// Each callback carries its call's name, so heard records which SDK call answered.
		login.setOnClickListener(v -> AppCenterSdk.login(this, printer("login")));
		role.setOnClickListener(v -> AppCenterSdk.createRoleInfo(this, role(), printer("createRoleInfo")));
		pay.setOnClickListener(v -> AppCenterSdk.pay(this, order(), role(), printer("pay")));
		logout.setOnClickListener(v -> AppCenterSdk.logout(this, role(), printer("logout")));
	}

	private Button button(LinearLayout layout, String text) {
		Button button = new Button(this);
		button.setText(text);
		layout.addView(button);
		return button;
	}

	private IAppCenterCallback<String> printer(final String call) {
		return (code, body) -> {
			System.out.println("game: " + call + " -> code " + code + ", body " + body);
			heard.add(call);
		};
	}

	private RoleInfo role() {
		RoleInfo role = new RoleInfo();
		role.setServerid("1");
		role.setServername("一区");
		role.setRoleid("1001");
		role.setRolename("勇者");
		role.setRolelevel("1");
		return role;
	}

	private OrderInfo order() {
		OrderInfo order = new OrderInfo();
		// This is string concatenation, not addition, because "G" comes first. For example, with
		// millis 123456 and orders 0 the id is "G1234560", and a second order in the same
		// millisecond gives "G1234561".
		order.setOrderId("G" + System.currentTimeMillis() + (orders++));
		order.setGoodsId("gem6");
		order.setGoodsName("60钻石");
		order.setGoodsInfo("60钻石");
		order.setGoodsPrice(6f);
		// There is no default here, unlike onCreate. With platform.host unset, this gives
		// "null/notify".
		order.setNotifyUrl(System.getProperty("platform.host") + "/notify");
		return order;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppCenterSdk.onResume();
	}

	@Override
	protected void onPause() {
		// The SDK is paused before the activity's own pause. This mirrors onResume, where it
		// resumes after super.
		AppCenterSdk.onPause();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Without this hand-off, a listener stored by MPermissionUtils.requestPermissionsResult
		// would never be called.
		MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
