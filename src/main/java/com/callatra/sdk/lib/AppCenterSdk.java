/*
 * Static entry point the host app calls. init records the app context, the activity, the app id
 * and the label, then hands the settings to PlatformSDK. login, logout, role reporting and payment
 * each forward to PlatformSDK. The floating view is attached, shown and detached against the
 * activity stored by init, so init must run before onResume, onPause, showFloatWindow or
 * finishActivity.
 */
package com.callatra.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.callatra.sdk.lib.common.OrderInfo;
import com.callatra.sdk.lib.common.RoleInfo;
import com.callatra.sdk.lib.floatingview.FloatingMagnetView;
import com.callatra.sdk.lib.floatingview.FloatingView;
import com.callatra.sdk.lib.floatingview.MagnetViewListener;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.internal.Validate;
import com.callatra.sdk.lib.ui.UserActivity;

/**
 * SDK 对外接口
 * 
 */
public final class AppCenterSdk {

	private static volatile String applicationName;
	private static volatile String applicationId;
	/**
	 * The activity passed to init; the floating view, UserActivity launches and finishActivity all
	 * use it, not whichever activity is in front.
	 */
	private static Activity mActivity;

	private static Boolean sdkInitialized = false;

	private static Boolean isDebugEnabled = false;

	public static synchronized boolean isInitialized() {
		return sdkInitialized;
	}

	public static boolean isDebugEnabled() {
		return AppCenterSdk.isDebugEnabled;
	}

	public static void setIsDebugEnabled(boolean isDebugEnabled) {
		AppCenterSdk.isDebugEnabled = isDebugEnabled;
	}

	private static Context applicationContext;

	public static Context getApplicationContext() {
		Validate.sdkInitialized();

		return applicationContext;
	}

	public static String getAppId() {
		Validate.sdkInitialized();
		return applicationId;
	}

	public static String getAppName() {
		Validate.sdkInitialized();
		return applicationName;
	}

	/**
	 * 初始化SDK 确保只初始化一次
	 * 
	 * @param appcontext
	 * @param appCenterSetting
	 */
	public static void init(final Activity appcontext,
			AppCenterSetting appCenterSetting) {
		// Later calls return here, so settings passed after the first init are ignored.
		if (sdkInitialized)
			return;

		Validate.notNull(appcontext, "applicationContext");
		Validate.hasSkylineActivity(appcontext, false);
		Validate.hasInternetPermissions(appcontext, false);

		// The application context is kept separately so getApplicationContext does not hold on to
		// the activity.
		applicationContext = appcontext.getApplicationContext();
		mActivity = appcontext;
		applicationId = appCenterSetting.getAppID();
		applicationName = appcontext.getApplicationInfo()
				.loadLabel(appcontext.getPackageManager()).toString();

		// The flag is set only after PlatformSDK init returns, so if that call throws, a later
		// init runs again.
		PlatformSDK.getInstance().initSDK(appcontext, appCenterSetting);

		sdkInitialized = true;
	}

	/**
	 * 登录接口
	 * 
	 * @param context
	 * @param callback
	 */
	public static void login(Context context, IAppCenterCallback<String> callback) {

		Log.d("SDK", "PlatformSDK.getInstance().getInited() "
				+ PlatformSDK.getInstance().getInited());
		Log.d("SDK", "!PlatformSDK.getInstance().getInited() "
				+ !PlatformSDK.getInstance().getInited());
		// Login checks PlatformSDK's own flag, not sdkInitialized; when it is unset the user sees
		// tipmsg and the callback is never called.
		if (!PlatformSDK.getInstance().getInited()) {
			Toast.makeText(context, PlatformSDK.tipmsg, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		PlatformSDK.getInstance().doLogin(context, callback);
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 * @param roleInfo
	 * @param callback
	 */
	public static void logout(Context context, RoleInfo roleInfo,
			IAppCenterCallback<String> callback) {
		// The floating view is removed before logout is forwarded.
		hiddenFloatWindow();
		PlatformSDK.getInstance().logout(context, roleInfo, callback);
	}

	/**
	 * 角色创建信息上报
	 * 
	 * @param appcontext
	 * @param callback
	 */
	public static void createRoleInfo(Context appcontext, RoleInfo roleInfo,
			IAppCenterCallback<String> callback) {
		PlatformSDK.getInstance().createRoleInfo(appcontext, roleInfo, callback);
	}

	/**
	 * 支付接口
	 * 
	 * @param context
	 * @param orderInfo
	 * @param roleInfo
	 * @param callback
	 */
	public static void pay(Context context, OrderInfo orderInfo,
			RoleInfo roleInfo, IAppCenterCallback<String> callback) {
		// Checks run in this order and stop at the first failure, which shows a toast without
		// calling the callback; an order id of 33 characters fails the second check even if the
		// price is 0.
		if (TextUtils.isEmpty(orderInfo.getOrderId())) {
			Toast.makeText(context, "订单号不能为空", Toast.LENGTH_SHORT).show();

		} else if (orderInfo.getOrderId().length() > 32) {
			Toast.makeText(context, "订单号不能大于32位", Toast.LENGTH_SHORT).show();

		} else if (orderInfo.getGoodsPrice() <= 0) {
			Toast.makeText(context, "金额必须大于0", Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(orderInfo.getNotifyUrl())) {
			Toast.makeText(context, "回调地址不能为空", Toast.LENGTH_SHORT).show();
		} else {
			PlatformSDK.getInstance().doPay(context, orderInfo, roleInfo,
					callback);
		}
	}

	/**
	 * Unlike pay, this forwards the order without any checks.
	 */
	public static void doPay(Context context, OrderInfo orderInfo,
			RoleInfo roleInfo, IAppCenterCallback<String> callback) {
		PlatformSDK.getInstance().doPay(context, orderInfo, roleInfo, callback);
	}

	/**
	 * 将悬浮窗附着到当前 Activity
	 */
	public static void onResume() {
		// Attaches the floating view to the activity stored by init, despite the method's name.
		FloatingView.get().attach(mActivity);
	}

	public static void showFloatWindow() {
		FloatingView.get().add();
		FloatingView.get().listener(new MagnetViewListener() {

			@Override
			public void onRemove(FloatingMagnetView magnetView) {

			}

			@Override
			public void onClick(FloatingMagnetView magnetView) {
				// Tapping the floating view opens UserActivity from the activity stored at init.
				Intent intent = new Intent(mActivity, UserActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	public static void hiddenFloatWindow() {
		FloatingView.get().remove();
	}

	public static void onPause() {
		FloatingView.get().detach(mActivity);
	}

	/**
	 * SDK的退出接口
	 */
	public static void onDestroy() {

	}

	/**
	 * 判断是否已经登录
	 * 
	 * @return true 登录，false 没有登录
	 */
	public static boolean isLogined() {

		// Reads the login state from the user object PlatformSDK holds.
		return PlatformSDK.getInstance().getUser().isIsLogged();
	}

	public static void finishActivity() {
		mActivity.finish();
	}
}
