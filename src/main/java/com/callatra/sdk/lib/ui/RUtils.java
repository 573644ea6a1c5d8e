package com.callatra.sdk.lib.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the SDK's resources by name in the app's package, so the screens need no generated R class.
 */
public class RUtils {

	public static int layout(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int id(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int drawable(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static Drawable getDrawable(Context context, String name) {
		return context.getResources().getDrawable(drawable(context, name), context.getTheme());
	}

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
