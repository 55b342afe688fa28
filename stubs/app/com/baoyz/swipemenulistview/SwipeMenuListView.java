// Small replacement for the swipe-menu list: a ListView whose rows, swiped to the left, show the
// menu that the creator builds, drawn over the row's right end; a tap on an item goes to the
// item listener and closes the menu. Other touches reach the ListView as usual.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	/** What the current gesture does: passes to the list, swipes a row, taps an item, or only closes. */
	private static final int PASS = 0, SWIPE = 1, TAP = 2, CLOSE = 3;

	private final int touchSlop;
	private SwipeMenuCreator creator;
	private OnMenuItemClickListener menuListener;
	private OnSwipeListener swipeListener;

	private int mode = PASS;
	private float downX, downY;
	private int downPosition = INVALID_POSITION;
	private int tapIndex;

	/** Row whose menu is shown or being swiped out, and its menu. */
	private int menuPosition = INVALID_POSITION;
	private SwipeMenu menu;
	/** How much of the menu's width shows, in px: 0 when closed. */
	private int shown;

	/** Told of a tap on a menu item. */
	public interface OnMenuItemClickListener {

		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/** Told when a row's swipe starts and when it ends. */
	public interface OnSwipeListener {

		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		swipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		closeMenu();
		super.setAdapter(adapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			if (shown > 0) {
				// An open menu takes the gesture: a tap on an item, or anywhere else to close it.
				tapIndex = itemAt(x, y);
				mode = tapIndex >= 0 ? TAP : CLOSE;
				if (mode == CLOSE) {
					closeMenu();
				}
				return true;
			}
			closeMenu();
			mode = PASS;
			downPosition = pointToPosition((int) x, (int) y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == PASS && creator != null && downPosition != INVALID_POSITION
					&& downX - x > touchSlop && downX - x > Math.abs(y - downY)) {
				mode = SWIPE;
				menuPosition = downPosition;
				menu = new SwipeMenu();
				// Builds a fresh menu on each swipe; the library builds one per row view, when its
				// adapter makes the row.
				creator.create(menu);
				if (swipeListener != null) {
					swipeListener.onSwipeStart(menuPosition);
				}
				// The list lets go of the row: no press, long press or click from this gesture.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (mode == SWIPE) {
				shown = (int) Math.max(0, Math.min(downX - x, menu.width()));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			int ended = mode;
			mode = PASS;
			if (ended == SWIPE) {
				if (swipeListener != null) {
					swipeListener.onSwipeEnd(menuPosition);
				}
				// Past half its width the menu opens fully; short of it, it closes.
				if (up && downX - x > menu.width() / 2f) {
					shown = menu.width();
					invalidate();
				} else {
					closeMenu();
				}
				return true;
			}
			if (ended == TAP) {
				if (up && itemAt(x, y) == tapIndex) {
					int position = menuPosition;
					SwipeMenu tapped = menu;
					closeMenu();
					if (menuListener != null) {
						menuListener.onMenuItemClick(position, tapped, tapIndex);
					}
				}
				return true;
			}
			if (ended == CLOSE) {
				return true;
			}
			break;
		}
		return mode == PASS ? super.dispatchTouchEvent(ev) : true;
	}

	private void closeMenu() {
		menuPosition = INVALID_POSITION;
		menu = null;
		shown = 0;
		invalidate();
	}

	/** The row view of the menu, or null when no menu shows or its row is scrolled away. */
	private View menuRow() {
		if (menuPosition == INVALID_POSITION || shown <= 0) {
			return null;
		}
		return getChildAt(menuPosition - getFirstVisiblePosition());
	}

	/** Index of the menu item at (x, y), or -1. */
	private int itemAt(float x, float y) {
		View row = menuRow();
		if (row == null || y < row.getTop() || y >= row.getBottom()) {
			return -1;
		}
		int left = row.getRight() - shown;
		for (int index = 0; index < menu.items.size(); index++) {
			int right = left + menu.items.get(index).width;
			if (x >= left && x < right && x < row.getRight()) {
				return index;
			}
			left = right;
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View row = menuRow();
		if (row == null) {
			return;
		}
		// The menu is painted over the row, which stays in place; in the library the row slides
		// left to uncover it.
		int left = row.getRight() - shown;
		canvas.save();
		canvas.clipRect(left, row.getTop(), row.getRight(), row.getBottom());
		for (SwipeMenuItem item : menu.items) {
			int right = left + item.width;
			if (item.background != null) {
				item.background.setBounds(left, row.getTop(), right, row.getBottom());
				item.background.draw(canvas);
			}
			Drawable icon = item.icon();
			if (icon != null) {
				int iconLeft = (left + right - icon.getIntrinsicWidth()) / 2;
				int iconTop = (row.getTop() + row.getBottom() - icon.getIntrinsicHeight()) / 2;
				icon.setBounds(iconLeft, iconTop, iconLeft + icon.getIntrinsicWidth(),
						iconTop + icon.getIntrinsicHeight());
				icon.draw(canvas);
			}
			left = right;
		}
		canvas.restore();
	}
}
