/*
 * Builder-style contract for a floating view: the setters for icon, layout params and listener,
 * and the add, remove, attach and detach calls, all return a FloatingView so calls can chain.
 * Attach and detach accept either an Activity or a FrameLayout container.
 */
package com.callatra.sdk.lib.floatingview;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {

    EnFloatingView getView();

    FloatingView icon( @DrawableRes int resId);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView listener(MagnetViewListener listener);

    FloatingView add();

    FloatingView remove();

    FloatingView attach(Activity activity);

    FloatingView attach(FrameLayout container);

    FloatingView detach(Activity activity);

    FloatingView detach(FrameLayout container);
}
