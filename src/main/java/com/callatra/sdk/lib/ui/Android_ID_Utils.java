/*
 * Independent static probes, each returning true when one sign of an emulator is present: no light
 * sensor, build properties typical of emulator images, an x86 or similar ABI, emulator pipe files,
 * or an installed package from a listed emulator's bundle. None of them combines the others; a
 * caller decides which to run and how to weigh the results.
 */
package com.callatra.sdk.lib.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.File;

/**
 * Probes that tell an emulator from a phone, each from what Android reports about the device.
 */
public class Android_ID_Utils {

	private static final String[] PIPES = { "/dev/socket/qemud", "/dev/qemu_pipe" };

	private static final String[] EMULATOR_PACKAGES = { "com.bluestacks.appmart", "com.bluestacks.home",
			"com.microvirt.market", "com.microvirt.launcher", "com.mumu.launcher", "com.mumu.store",
			"com.netease.mumu.cloner", "com.bignox.app", "com.vphone.launcher", "com.kaopu001.tiantianserver" };

	/**
	 * 是否没有光传感器
	 */
	public static boolean notHasLightSensorManager(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// A missing SensorManager counts the same as a missing light sensor, so the method returns
		// true instead of throwing.
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
		return sensor == null;
	}

	/**
	 * 根据部分特征参数设备信息来判断是否为模拟器
	 */
	public static boolean isFeatures() {
		// Any single match is enough; only BRAND and DEVICE are tested together, and both must
		// start with generic.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86")
				|| Build.MODEL.startsWith("sdk_gphone")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT)
				|| Build.PRODUCT.startsWith("sdk_gphone")
				|| Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu");
	}

	/**
	 * 根据CPU是否为电脑来判断是否为模拟器
	 */
	public static boolean checkIsNotRealPhone() {
		String[] abis = Build.SUPPORTED_ABIS;
		if (abis != null) {
			for (String abi : abis) {
				// A null entry becomes an empty string so toLowerCase cannot throw; the first ABI
				// containing x86, intel or amd returns true, so a phone listing only arm64-v8a and
				// armeabi-v7a returns false.
				String lower = abi == null ? "" : abi.toLowerCase();
				if (lower.contains("x86") || lower.contains("intel") || lower.contains("amd")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检测模拟器特有的通道文件
	 */
	public static boolean checkPipes() {
		for (String pipe : PIPES) {
			// Only existence is checked; neither file is opened.
			if (new File(pipe).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 包名检测法：是否装有模拟器自带的应用
	 */
	public static boolean isSimulator3(Context context) {
		PackageManager pm = context.getPackageManager();
		for (String name : EMULATOR_PACKAGES) {
			try {
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// so reaching the return means this one is present; the empty catch moves on to
				// the next name.
				pm.getPackageInfo(name, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}
}
