/*
 * Banner gallery that shows images from URLs or local resources, advances them on a timer and
 * keeps a row of dot indicators in step. setup must run before use: it builds one ImageView per
 * image, attaches GalleryAdapter, registers this view as its own touch, click and selection
 * listener, picks a start position and starts the timer. Adapter positions are reduced modulo the
 * image count, so indicators and click reports always use image indexes.
 */
package yivi.technology.dailycarnews.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalBitmap;

public class MyAdGallery extends Gallery implements View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Image index of the current selection after onItemSelected; lastPosition is the dot currently
	 * marked selected.
	 */
	private int selectedPosition = 0;
	private int lastPosition = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new ScrollHandler(this);

	private Context context;

	ArrayList<String> imageUrls;
	ArrayList<String> imageUrlsAlt;
	List<ImageView> imageViews;

	private int autoScrollInterval;
	private Timer autoScrollTimer;
	private LinearLayout indicatorContainer;
	private int selectedIndicatorRes;
	private int normalIndicatorRes;

	private ItemClickListener listener;
	private int[] localImageIds;

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isSwipeRight(MotionEvent start, MotionEvent end) {
		return end.getX() > (start.getX() + 50);
	}

	/**
	 * URLs win whenever imageUrls is non-null; otherwise localImageIds supplies both the count and
	 * the pictures.
	 */
	private void buildImageViews() {
		imageViews = new ArrayList<ImageView>();
		int size;
		if (imageUrls != null) {
			size = imageUrls.size();
		} else
			size = localImageIds.length;
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(this.context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			if (imageUrls == null) {
				imageView.setImageResource(localImageIds[i]);
			} else {
				FinalBitmap.create(this.context).display(imageView,
						imageUrls.get(i), imageView.getWidth(),
						imageView.getHeight(), null, null);
			}

			imageViews.add(imageView);
		}
	}

	private void buildIndicators() {
		// With fewer than two images the indicator row collapses to zero height; otherwise dots
		// are 70% of the row height with 20% margins, e.g. height 20 gives 14-pixel dots with
		// 4-pixel margins on each side.
		if (indicatorContainer != null && imageViews.size() < 2) {
			indicatorContainer.getLayoutParams().height = 0;
		} else if (indicatorContainer != null) {
			int size = (int) (indicatorContainer.getLayoutParams().height * 0.7);
			int margins = (int) (indicatorContainer.getLayoutParams().height * 0.2);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					size, size);
			params.setMargins(margins, 0, margins, 0);
			for (int i = 0; i < imageViews.size(); i++) {
				View v = new View(this.context);
				v.setLayoutParams(params);
				v.setBackgroundResource(normalIndicatorRes);
				indicatorContainer.addView(v);
			}
			indicatorContainer.getChildAt(0).setBackgroundResource(
					selectedIndicatorRes);
		}
	}

	public void stopAutoScroll() {
		if (autoScrollTimer != null) {
			autoScrollTimer.cancel();
			autoScrollTimer = null;
		}
	}

	public void setup(Context context, ArrayList<String> imageUrls,
			int[] localImageIds, ArrayList<String> imageUrlsAlt,
			int autoScrollInterval, LinearLayout indicatorLayout,
			int selectedIndicatorRes, int normalIndicatorRes) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.localImageIds = localImageIds;
		this.autoScrollInterval = autoScrollInterval;
		this.indicatorContainer = indicatorLayout;
		this.selectedIndicatorRes = selectedIndicatorRes;
		this.normalIndicatorRes = normalIndicatorRes;
		this.imageUrlsAlt = imageUrlsAlt;

		this.buildImageViews();
		this.setAdapter(new GalleryAdapter(this));
		this.setOnItemClickListener(this);
		this.setOnTouchListener(this);
		this.setOnItemSelectedListener(this);
		this.setSoundEffectsEnabled(false);
		this.setAnimationDuration(700);
		this.setUnselectedAlpha(1.0F);
		this.setSpacing(0);
		// Start in the middle of the adapter, aligned to the first image; with no image, at 0
		int selection = imageViews.isEmpty() ? 0 : this.getCount() / 2 / imageViews.size()
				* imageViews.size();
		this.setSelection(selection);
		this.setFocusableInTouchMode(true);
		this.buildIndicators();
		this.startAutoScroll();
	}

	public void startAutoScroll() {
		// Guarded so a repeated call never stacks a second timer and nothing scrolls with one
		// image or a non-positive interval; the first tick comes one interval after the start.
		if (autoScrollTimer == null && imageViews.size() > 1
				&& autoScrollInterval > 0) {
			autoScrollTimer = new Timer();
			autoScrollTimer.schedule(new ScrollTimerTask(this),
					autoScrollInterval, autoScrollInterval);
		}
	}

	public MyAdGallery(Context context) {
		super(context);
	}

	public MyAdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Each fling becomes a single D-pad step; a rightward move of more than 50 pixels steps to
		// the previous image, anything else to the next.
		onKeyDown(isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Any touch other than the end of a gesture stops the timer and the end restarts it;
		// returning false leaves the gallery's own touch handling in place.
		if (MotionEvent.ACTION_UP == event.getAction()
				|| MotionEvent.ACTION_CANCEL == event.getAction()) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}

		return false;
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position,
			long id) {
		// E.g. adapter position 500 with 3 images selects image 2 and moves the highlight from the
		// dot at lastPosition to dot 2.
		selectedPosition = position % imageViews.size();
		if (indicatorContainer != null && imageViews.size() > 1) {
			indicatorContainer.getChildAt(lastPosition).setBackgroundResource(
					normalIndicatorRes);
			indicatorContainer.getChildAt(selectedPosition)
					.setBackgroundResource(selectedIndicatorRes);
			lastPosition = selectedPosition;
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// Reports the image index kept by onItemSelected rather than the adapter position.
		if (listener != null) {
			listener.onItemClick(selectedPosition);
		}
	}

	public void setMyOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
