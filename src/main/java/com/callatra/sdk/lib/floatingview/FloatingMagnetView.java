/*
 * Handles its own touches. On down it records the finger's raw screen point and its own x and y.
 * On move it follows the finger once the travel passes the touch slop. On up it either snaps
 * horizontally to the nearer side of its parent or, if it never moved, counts as a tap. Every
 * event is consumed, and a tap reaches both the normal click listener and the MagnetViewListener.
 */
package com.callatra.sdk.lib.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A view that follows the finger, snaps to the nearer side of its parent on release, and reports a
 * tap to its listener.
 */
public class FloatingMagnetView extends FrameLayout {

	private MagnetViewListener mMagnetViewListener;
	private float mDownRawX;
	private float mDownRawY;
	private float mDownX;
	private float mDownY;
	private boolean mMoved;
	private int mTouchSlop;

	public FloatingMagnetView(Context context) {
		this(context, null);
	}

	public FloatingMagnetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setClickable(true);
	}

	public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
		this.mMagnetViewListener = magnetViewListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because the view itself moves during the drag, so
			// view-relative points would shift under the finger.
			mDownRawX = event.getRawX();
			mDownRawY = event.getRawY();
			mDownX = getX();
			mDownY = getY();
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - mDownRawX;
			float dy = event.getRawY() - mDownRawY;
			// Once set, mMoved stays true until the next down, so coming back inside the slop
			// keeps dragging. With a slop of 8, dx 5 does nothing, while dx 9 moves the view to
			// mDownX + 9.
			if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
				mMoved = true;
			}
			if (mMoved) {
				moveTo(mDownX + dx, mDownY + dy);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mMoved) {
				moveToEdge();
			} else {
				performClick();
			}
			break;
		// A cancelled gesture only snaps after a drag and never counts as a tap.
		case MotionEvent.ACTION_CANCEL:
			if (mMoved) {
				moveToEdge();
			}
			break;
		}
		// Returning true for every action keeps the later move and up events of the gesture coming
		// to this view.
		return true;
	}

	@Override
	public boolean performClick() {
		// super.performClick runs any OnClickListener first, and then the magnet listener is told.
		boolean handled = super.performClick();
		if (mMagnetViewListener != null) {
			mMagnetViewListener.onClick(this);
		}
		return handled;
	}

	/**
	 * 移动到指定位置，不超出父布局
	 */
	private void moveTo(float x, float y) {
		View parent = (View) getParent();
		if (parent != null) {
			// Keeps the view inside the parent. With a parent 1080 wide and a view 144 wide, x is
			// held in [0, 936], so 1000 becomes 936 and -20 becomes 0. A view wider than its
			// parent is pinned at 0.
			x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
		}
		setX(x);
		setY(y);
	}

	/**
	 * 贴到较近的一边
	 */
	public void moveToEdge() {
		View parent = (View) getParent();
		if (parent == null) {
			return;
		}
		int parentWidth = parent.getWidth();
		// Compares the view's centre with the parent's middle, and only x changes. A view 144 wide
		// at x 500 has its centre at 572, which is not below 540, so it goes right to x 936.
		boolean left = getX() + getWidth() / 2f < parentWidth / 2f;
		setX(left ? 0 : parentWidth - getWidth());
	}
}
