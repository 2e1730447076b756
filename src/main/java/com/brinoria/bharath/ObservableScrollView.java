/*
 * Passes the vertical scroll offset and the start and end of each touch to one listener, and keeps
 * ScrollView's own scrolling. With no listener set, it works as a plain ScrollView.
 */
package com.brinoria.bharath;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position and the start and end of each touch.
 */
public class ObservableScrollView extends ScrollView {

	public interface Callbacks {
		void onScrollChanged(int scrollY);

		void onDownMotionEvent();

		void onUpOrCancelMotionEvent();
	}

	/**
	 * There is at most one listener. setCallbacks replaces it, and passing null turns reporting
	 * off.
	 */
	private Callbacks mCallbacks;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallbacks(Callbacks listener) {
		mCallbacks = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mCallbacks != null) {
			// Only the new vertical offset t is passed on; the horizontal offsets are dropped.
			mCallbacks.onScrollChanged(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mCallbacks != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mCallbacks.onDownMotionEvent();
				break;
			case MotionEvent.ACTION_UP:
			// A cancelled gesture is reported the same way as a lift, so the listener always sees
			// the touch end.
			case MotionEvent.ACTION_CANCEL:
				mCallbacks.onUpOrCancelMotionEvent();
				break;
			}
		}
		// The event still goes to ScrollView, so scrolling keeps working whatever the listener
		// does.
		return super.onTouchEvent(ev);
	}

	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	}
}
