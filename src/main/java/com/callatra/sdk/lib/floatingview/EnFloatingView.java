/*
 * Puts one ImageView icon into the draggable FloatingMagnetView, square at 48 dp. The icon starts
 * as the drawable named skl_float_icon, and setIconImage swaps it for any other drawable.
 */
package com.callatra.sdk.lib.floatingview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.callatra.sdk.lib.ui.RUtils;

/**
 * The SDK's floating icon.
 */
public class EnFloatingView extends FloatingMagnetView {

	private static final int ICON_DP = 48;

	private final ImageView mIcon;

	public EnFloatingView(Context context) {
		super(context);
		// The dp value is converted to pixels and truncated by the cast. Density 2.0 gives 96 px,
		// and density 1.33 gives 63 (from 63.84).
		int size = (int) (ICON_DP * context.getResources().getDisplayMetrics().density);
		mIcon = new ImageView(context);
		mIcon.setImageResource(RUtils.drawable(context, "skl_float_icon"));
		addView(mIcon, new LayoutParams(size, size));
	}

	public void setIconImage(@DrawableRes int resId) {
		mIcon.setImageResource(resId);
	}
}
