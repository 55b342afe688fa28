package yivi.technology.dailycarnews.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture, zooms with a pinch or a double tap and pans when zoomed.
 * atLeftEdge and atRightEdge tell whether the picture's side is in view, so ImageShowViewPager
 * may turn the page.
 */
public class TouchImageView extends ImageView {

	/** 最大放大倍数，双击放大倍数 */
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/**
	 * Both flags stay true while the picture is fitted, so a swipe there always turns the page.
	 */
	public boolean atLeftEdge = true;
	public boolean atRightEdge = true;

	private Matrix matrix;
	/** Zoom relative to the fitted picture; 1 is the fitted scale. */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		// With MATRIX, the view draws through setImageMatrix, which every zoom and pan here relies
		// on.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						// Returning true consumes the factor, so the next factor is measured from
						// this event.
						return true;
					}
				});
		gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDoubleTap(MotionEvent e) {
						// A double tap toggles between fitted and twice size, zooming about the
						// tapped point.
						if (isNormalScale()) {
							zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
						} else {
							fitImage();
						}
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						// At fitted scale the picture stays still; drags move it only when zoomed.
						if (!isNormalScale()) {
							// The distances are the previous position minus the current one, hence
							// the negation.
							matrix.postTranslate(-distanceX, -distanceY);
							applyMatrix();
						}
						return true;
					}
				});
		// Fits any picture that ImageView's constructor set while matrix was still null.
		fitImage();
	}

	/**
	 * Whether the picture is at its fitted scale, neither zoomed nor panned.
	 */
	public boolean isNormalScale() {
		// The margin lets a slight pinch, such as scale 1.005, still count as fitted, so a double
		// tap zooms rather than resets.
		return scale <= 1.01f;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Every size change refits the picture, so any zoom or pan is lost on relayout.
		fitImage();
	}

	/** 图片居中适应控件大小 */
	private void fitImage() {
		// ImageView's constructor may set the picture before this class's fields exist.
		if (matrix == null) {
			return;
		}
		scale = 1f;
		matrix.reset();
		Drawable d = getDrawable();
		// Without a picture or a laid-out size the matrix stays identity; onSizeChanged refits
		// once the view has a size.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(),
					d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		// Clamped to the range 1 to 3. At scale 2.5 a factor of 1.5 gives 3, and factor becomes
		// 1.2, which is the part still applied.
		float newScale = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
		factor = newScale / scale;
		scale = newScale;
		matrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	/**
	 * Keeps the picture over the view: a side smaller than the view is centred, a larger one
	 * leaves no gap; then sets the edge flags.
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(),
					d.getIntrinsicHeight());
			matrix.mapRect(rect);
			matrix.postTranslate(shift(rect.left, rect.right, getWidth()),
					shift(rect.top, rect.bottom, getHeight()));
			// rect still holds the bounds from before the shift, so it is mapped again from the
			// drawable.
			matrix.mapRect(rect, new RectF(0, 0, d.getIntrinsicWidth(),
					d.getIntrinsicHeight()));
			// One pixel of slack lets float error after the shift still read as touching the edge.
			atLeftEdge = rect.left >= -1;
			atRightEdge = rect.right <= getWidth() + 1;
		} else {
			atLeftEdge = true;
			atRightEdge = true;
		}
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			// The picture is centred. For example, start 0, end 200 and size 300 give a shift of
			// 50.
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			// A larger picture with a gap on its left is moved left by that gap.
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Always consumes the event, so both detectors see the whole gesture, including the first
		// down.
		return true;
	}

}
