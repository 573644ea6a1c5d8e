/*
 * A process-wide singleton that keeps one EnFloatingView plus its icon, layout params and
 * listener, and moves that view between activities' content frames. add marks the view as wanted
 * and builds it in the remembered container if one is still alive. attach remembers a container
 * weakly; it builds the view there if it is wanted but not built yet, and otherwise moves the
 * existing view over. detach takes the view out and forgets that container, while remove drops the
 * view entirely. Settings given before the view exists are kept and applied by create.
 */
package com.callatra.sdk.lib.floatingview;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Shows one floating icon in the content of the activity it is attached to.
 */
public class FloatingView implements IFloatingView {

	/**
	 * volatile is what makes the double-checked locking in get() correct, so no thread sees a
	 * partly built instance.
	 */
	private static volatile FloatingView mInstance;

	private EnFloatingView mEnFloatingView;
	/**
	 * Held weakly so the singleton does not keep a finished activity's view tree reachable.
	 */
	private WeakReference<FrameLayout> mContainer;
	/**
	 * Records that add was called, so a later attach builds the view even when no container
	 * existed at add time.
	 */
	private boolean mShown;
	@DrawableRes
	private int mIconRes;
	private ViewGroup.LayoutParams mLayoutParams;
	private MagnetViewListener mListener;

	private FloatingView() {
	}

	public static FloatingView get() {
		if (mInstance == null) {
			synchronized (FloatingView.class) {
				if (mInstance == null) {
					mInstance = new FloatingView();
				}
			}
		}
		return mInstance;
	}

	@Override
	public FloatingView remove() {
		mShown = false;
		if (mEnFloatingView == null) {
			return this;
		}
		EnFloatingView view = mEnFloatingView;
		// The field is cleared first, so getView() already returns null when onRemove runs.
		mEnFloatingView = null;
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		if (mListener != null) {
			mListener.onRemove(view);
		}
		return this;
	}

	@Override
	public FloatingView add() {
		mShown = true;
		FrameLayout container = getContainer();
		// With no live container this only sets mShown, and building waits for attach.
		if (mEnFloatingView == null && container != null) {
			create(container);
		}
		return this;
	}

	@Override
	public FloatingView attach(Activity activity) {
		return attach(getActivityRoot(activity));
	}

	@Override
	public FloatingView attach(FrameLayout container) {
		if (container == null) {
			return this;
		}
		mContainer = new WeakReference<FrameLayout>(container);
		if (mEnFloatingView == null) {
			if (mShown) {
				create(container);
			}
			return this;
		}
		if (mEnFloatingView.getParent() == container) {
			return this;
		}
		// A view can have only one parent, and addView throws IllegalStateException if it still
		// has one, so the view is taken off its old container first.
		if (mEnFloatingView.getParent() != null) {
			((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
		}
		container.addView(mEnFloatingView);
		return this;
	}

	@Override
	public FloatingView detach(Activity activity) {
		return detach(getActivityRoot(activity));
	}

	@Override
	public FloatingView detach(FrameLayout container) {
		if (container == null) {
			return this;
		}
		if (mEnFloatingView != null && mEnFloatingView.getParent() == container) {
			container.removeView(mEnFloatingView);
		}
		// The remembered container is forgotten only if it is the one being detached. Detaching an
		// older activity leaves the current container in place.
		if (getContainer() == container) {
			mContainer = null;
		}
		return this;
	}

	@Override
	public EnFloatingView getView() {
		return mEnFloatingView;
	}

	@Override
	public FloatingView icon(@DrawableRes int resId) {
		mIconRes = resId;
		if (mEnFloatingView != null) {
			mEnFloatingView.setIconImage(resId);
		}
		return this;
	}

	@Override
	public FloatingView layoutParams(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		if (mEnFloatingView != null) {
			mEnFloatingView.setLayoutParams(params);
		}
		return this;
	}

	@Override
	public FloatingView listener(MagnetViewListener magnetViewListener) {
		mListener = magnetViewListener;
		if (mEnFloatingView != null) {
			mEnFloatingView.setMagnetViewListener(magnetViewListener);
		}
		return this;
	}

	private void create(FrameLayout container) {
		// Built with the application context, so the view does not refer to the activity that owns
		// the container.
		mEnFloatingView = new EnFloatingView(container.getContext().getApplicationContext());
		// Without params set by the caller, the view wraps its content at the start edge, centred
		// vertically.
		mEnFloatingView.setLayoutParams(mLayoutParams != null ? mLayoutParams : defaultLayoutParams());
		if (mIconRes != 0) {
			mEnFloatingView.setIconImage(mIconRes);
		}
		mEnFloatingView.setMagnetViewListener(mListener);
		container.addView(mEnFloatingView);
	}

	private FrameLayout.LayoutParams defaultLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
		return params;
	}

	private FrameLayout getContainer() {
		return mContainer == null ? null : mContainer.get();
	}

	private FrameLayout getActivityRoot(Activity activity) {
		if (activity == null) {
			return null;
		}
		try {
			// If this lookup throws, the exception is printed and null is returned. attach and
			// detach do nothing when given null.
			return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
