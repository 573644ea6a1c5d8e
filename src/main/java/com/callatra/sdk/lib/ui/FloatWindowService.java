/*
 * Runs a draggable floating icon in an overlay window. onStartCommand builds the window, restores
 * the last saved position from SharePreferencesUtil, and attaches a touch listener. During a drag
 * the icon follows the finger at full size. On release, a move of at most 2 pixels from the last
 * resting point counts as a tap and opens UserActivity; a longer move docks the icon to a
 * half-width edge state when it is near the left or right side, then saves the new position. wX
 * and wY hold that resting point and are refreshed after every release.
 */
package com.callatra.sdk.lib.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.callatra.sdk.lib.util.SharePreferencesUtil;

/**
 * 1.创建悬浮窗 2.隐藏/显示悬浮窗
 */

public class FloatWindowService extends Service {

	View floatView;
	WindowManager windowManager;
	WindowManager.LayoutParams wmParams;

	private ImageView ivIcon;
	private Drawable drawable;
	private Drawable drawable_l;
	private Drawable drawable_r;

	boolean hasAddEat = false;

	private int screenWidth;
	private int screenHeight;
	private float density;

	/**
	 * Window width and height in pixels for the full icon. The edge states use half of it as the
	 * width, while the edge thresholds in showFloatSide scale it by density.
	 */
	private int originWidth = 100;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any failure while building the window is printed and swallowed, so the service keeps
		// running without an icon.
		try {
			createFloatView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 创建悬浮窗并恢复上次保存的位置；拖动时移动悬浮窗，松开后贴边并保存位置，点击时打开用户中心
	 */
	private void createFloatView() {
		windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

		// initWindowParams must run before addView, and getAndroiodScreenProperty must run before
		// the default y is computed, because that uses screenHeight and density.
		initWindowParams();
		getAndroiodScreenProperty();
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		floatView = inflater.inflate(RUtils.layout(getApplicationContext(), "skl_floating_menu"), null);
		ivIcon = (ImageView) floatView.findViewById(RUtils.id(getApplicationContext(), "pay_icon"));
		drawable = RUtils.getDrawable(getApplicationContext(), "skl_float_icon");
		drawable_l = RUtils.getDrawable(getApplicationContext(), "skl_float_icon_l");
		drawable_r = RUtils.getDrawable(getApplicationContext(), "skl_float_icon_r");
		windowManager.addView(floatView, wmParams);
		wmParams.x = SharePreferencesUtil.getInt(getApplicationContext(), "wmParamsx", 0);
		// Default y when nothing is saved: screenHeight divided by density, then halved. With
		// screenHeight 1920 and density 3.0 this gives 640, then 320.
		wmParams.y = SharePreferencesUtil.getInt(getApplicationContext(), "wmParamsy", ((int) (screenHeight / density)) / 2);
		wX = wmParams.x;
		wY = wmParams.y;
		// Applies the restored position through updateViewLayout and picks the matching icon for
		// the side.
		showFloatSide();
		floatView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // 按下事件中记录一下当前坐标
					// The offset between the finger and the window corner, so the grab point stays
					// under the finger while moving.
					startX = (int) event.getRawX() - wmParams.x;
					startY = (int) event.getRawY() - wmParams.y;
					break;
				case MotionEvent.ACTION_MOVE:
					transX = (int) (event.getRawX() - startX);
					transY = (int) (event.getRawY() - startY);
					wmParams.x = transX;
					wmParams.y = transY;
					// Clamps x and y to the screen and restores full size while dragging, so an
					// edge-docked icon expands once it is pulled.
					showAllBtn(); 
					break;
				case MotionEvent.ACTION_UP:
					Log.i("===", wX - wmParams.x + "");
					Log.i("===", wY - wmParams.y + "");
					// 位移不超过2像素视为点击
					if (wX - wmParams.x >= -2 && wX - wmParams.x <= 2 && wY - wmParams.y >= -2 && wY - wmParams.y <= 2) {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(getBaseContext(), UserActivity.class);
						startActivity(intent);
					} else {
						showFloatSide();
						SharePreferencesUtil.putInt(getApplicationContext(), "wmParamsx", wmParams.x);
						SharePreferencesUtil.putInt(getApplicationContext(), "wmParamsy", wmParams.y);
					}
					wX = wmParams.x;
					wY = wmParams.y;
					break;
				}
				// Returning true consumes every touch, so the tap is detected here rather than
				// through a click listener.
				return true;// 自己处理触摸事件
			}
		});

	}

	/**
	 * With originWidth 100 and density 3.0, the left threshold is 300/2 = 150 and the right one is
	 * screenWidth - 300. On a 1080-pixel screen, x ≤ 150 docks left, x ≥ 780 docks right, and
	 * anything between stays full size.
	 */
	protected void showFloatSide() {
		if (wmParams.x <= (int) (originWidth * density) / 2) {
			showInLeft(); // 伸展至左
		} else if (wmParams.x >= screenWidth - (int) (originWidth * density)) {
			showInRight(); // 伸展至右
		} else {
			 showAllBtn();
		}
	}

	private void initWindowParams() {
		wmParams = new WindowManager.LayoutParams();

		// API 26 and up need TYPE_APPLICATION_OVERLAY for app overlays; older versions use
		// TYPE_SYSTEM_ALERT.
		if (Build.VERSION.SDK_INT >= 26) {
			// android8.0以上悬浮窗口
			wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

		} else {
			// android 8.0以下
			wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}

		wmParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE lets key input go to the window behind the icon.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// LEFT|TOP makes x and y offsets from the top-left corner, which the clamp and edge
		// calculations rely on.
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.height = wmParams.width = originWidth;
	}

	@Override
	public void onDestroy() {
		try {
			// The exception is ignored, for example when createFloatView failed before the view
			// was added.
			windowManager.removeView(floatView);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	public void getAndroiodScreenProperty() {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; // 屏幕宽度（像素）
		screenHeight = dm.heightPixels; // 屏幕高度（像素）
		density = dm.density; // 屏幕密度（像素比例：0.75~4.0）

	}

	private int transY;
	private int transX;
	private int startY;
	private int startX;
	private int wX;
	private int wY;

	public void showAllBtn() {
		System.out.println("showAllBtn");
		// 显示出全部的按钮
		wmParams.x = Math.min(Math.max(0, wmParams.x), screenWidth);
		wmParams.y = Math.min(Math.max(0, wmParams.y), screenHeight);
		wmParams.height = wmParams.width = originWidth;
		windowManager.updateViewLayout(floatView, wmParams);
		ivIcon.setImageDrawable(drawable);

	}

	private void showInLeft() {
		// 检测到左侧边缘，需要将FloatMenu的主按钮显示在左侧至左滑出一半的位置
		wmParams.x = 0;
		// Half width shows only part of the icon against the left edge, with the drawable_l image.
		wmParams.width = originWidth / 2;
		wmParams.height = originWidth;
		windowManager.updateViewLayout(floatView, wmParams);
		ivIcon.setImageDrawable(drawable_l);
	}

    private void showInRight() {
        wmParams.width = originWidth / 2;
        wmParams.height = originWidth;
        // x is placed so the half-width window ends at the screen edge: 1080 - 50 = 1030 on a
        // 1080-pixel screen.
        wmParams.x = screenWidth - wmParams.width;
        windowManager.updateViewLayout(floatView, wmParams);
        ivIcon.setImageDrawable(drawable_r);
    }

    private void showInTop() {
		wmParams.y = 0;
		wmParams.width = originWidth;
		wmParams.height = wmParams.width / 2;
		windowManager.updateViewLayout(floatView, wmParams);
        ivIcon = ((ImageView) floatView.findViewById(RUtils.id(getApplicationContext(), "pay_icon")));
        ivIcon.setImageResource(RUtils.drawable(getApplicationContext(), "skl_float_icon_t"));
	}

	private void showInBottom() {
		wmParams.width = originWidth;
		wmParams.height = wmParams.width / 2;
		wmParams.y = screenHeight - wmParams.width;
        ivIcon.setImageResource(RUtils.drawable(getApplicationContext(), "skl_float_icon_b"));
		windowManager.updateViewLayout(floatView, wmParams);
	}
}
