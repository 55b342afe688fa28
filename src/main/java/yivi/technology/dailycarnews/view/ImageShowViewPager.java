/*
 * ViewPager for zoomable images that lets a page swipe through only when the attached image cannot
 * use the gesture itself. Each event's horizontal movement since the last ACTION_DOWN, together
 * with the image's scale and edge flags, decides whether the pager sees it. While touchImageView
 * is null both touch methods return false.
 */
package yivi.technology.dailycarnews.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageShowViewPager extends ViewPager {
	/**
	 * Point of the last ACTION_DOWN; move and up deltas are measured from it.
	 */
	PointF lastPoint;
	public TouchImageView touchImageView;

	public ImageShowViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Movement since the last ACTION_DOWN for up/move events, otherwise null.
	private float[] computeDelta(MotionEvent event) {
		float[] delta = null;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastPoint = new PointF(event.getX(0), event.getY(0));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			PointF curPoint = new PointF(event.getX(0), event.getY(0));
			delta = new float[] { curPoint.x - lastPoint.x,
					curPoint.y - lastPoint.y };
			break;
		}
		return delta;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean needHandle = false;
		// An ACTION_UP always reaches the pager here, even when the checks below refuse it, so the
		// pager sees the end of each gesture.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(event);
		}
		float[] delta = computeDelta(event);
		if (touchImageView != null) {
			if (touchImageView.isNormalScale()) {
				needHandle = super.onInterceptTouchEvent(event);
			} else if (delta != null && touchImageView.atRightEdge
					&& delta[0] < 0) {
				needHandle = super.onInterceptTouchEvent(event);
			} else if (delta != null && touchImageView.atLeftEdge
					&& delta[0] > 0) {
				needHandle = super.onInterceptTouchEvent(event);
			} else if (delta == null
					&& (touchImageView.atLeftEdge || touchImageView.atRightEdge)) {
				needHandle = super.onInterceptTouchEvent(event);
			}
		}
		return needHandle;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean needHandle = false;
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(event);
		}
		float[] delta = computeDelta(event);
		if (touchImageView != null) {
			if (touchImageView.isNormalScale()) {
				needHandle = super.onTouchEvent(event);
			} else if (delta != null && touchImageView.atRightEdge
					&& delta[0] < 0) {
				needHandle = super.onTouchEvent(event);
			} else if (delta != null && touchImageView.atLeftEdge
					&& delta[0] > 0) {
				needHandle = super.onTouchEvent(event);
			} else if (delta == null
					&& (touchImageView.atLeftEdge || touchImageView.atRightEdge)) {
				needHandle = super.onTouchEvent(event);
			}
		}
		return needHandle;
	}

	public ImageShowViewPager(Context context) {
		super(context);
	}

}
