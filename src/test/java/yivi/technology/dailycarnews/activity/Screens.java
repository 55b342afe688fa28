package yivi.technology.dailycarnews.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;

/**
 * Test helper: the intents that the app's feeds start, the screens they open, and a swipe-delete
 * on a swipe-menu list.
 */
final class Screens {

	private Screens() {
	}

	/**
	 * Opens MainActivity, picks a tab as the user does and taps a row of its feed, giving the intent
	 * that the row's click listener starts. tab: the bottom bar's id, 0 for the first tab.
	 */
	static Intent tapFeedRow(int tab, int position) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 0 stands for the first tab, which main shows on start, so no tap is needed.
		if (tab != 0) {
			main.findViewById(tab).performClick();
		}
		ViewGroup center = (ViewGroup) main.findViewById(R.id.main_center);
		// Waits until the tab's list exists, has an adapter and holds more than position rows.
		TestDevice.idleUntil(() -> feed(center) != null && feed(center).getAdapter() != null
				&& feed(center).getAdapter().getCount() > position);
		ListView list = feed(center);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * An article's or video's intent with the extras that a feed row's click listener puts in
	 * (the video list's leaves out time and class1, which VideoActivity doesn't read).
	 */
	static Intent page(Class screen, String aid, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// The URL is built from aid: "101" gives .../page/101.html, which the tests compare
		// against.
		intent.putExtra("url", "http://www.newsapp.example/page/" + aid + ".html");
		intent.putExtra("title", title);
		intent.putExtra("aid", aid);
		intent.putExtra("img_url", "http://www.newsapp.example/img/" + aid + ".png");
		intent.putExtra("des", title + "，看点一览。");
		intent.putExtra("isyc", "0");
		intent.putExtra("istg", "0");
		intent.putExtra("time", "2025-12-06 10:06:40");
		intent.putExtra("class1", "新闻");
		return intent;
	}

	/** Starts the screen with the intent of page(). */
	static <T extends Activity> T open(Class<T> screen, String aid, String title) {
		return Robolectric.buildActivity(screen, page(screen, aid, title)).setup().get();
	}

	/** Swipes the row to the left until its menu shows, then taps the menu's delete item. */
	static void swipeDelete(ListView list, int position) {
		// Idling lets the list lay out its rows before they are measured.
		shadowOf(getMainLooper()).idle();
		// Child indexes count from the first visible row, not from the adapter's start.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Touches at mid height, 5 px inside the row's right edge.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = row.getRight() - 5;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		// A 200 px drag to the left in two moves opens the menu. The tap then lands 10 px inside
		// the right edge, on the opened menu.
		touch(list, MotionEvent.ACTION_MOVE, x - 100, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 200, y);
		touch(list, MotionEvent.ACTION_UP, x - 200, y);
		touch(list, MotionEvent.ACTION_DOWN, x - 10, y);
		touch(list, MotionEvent.ACTION_UP, x - 10, y);
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0. The event is recycled once dispatch
		// returns.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The title shown in a row of a saved-articles or watch-history list. */
	static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.img_title))
				.getText().toString();
	}

	/** The list of the tab added last. */
	private static ListView feed(ViewGroup center) {
		// The last child belongs to the tab added last. There is no list before any tab has been
		// added.
		return center.getChildCount() == 0 ? null
				: (ListView) center.getChildAt(center.getChildCount() - 1).findViewById(R.id.list);
	}
}
