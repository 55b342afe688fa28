/*
 * Exercises the app's own views inside the layouts that hold them, mostly on a bare Activity,
 * while the banner and the search field are tested on their real screens. Touches are built as
 * MotionEvents with hand-set times, and posted work runs only when the test idles or steps the
 * main looper. The cases cover the loading animation stopping once hidden, XListView's refresh and
 * load-more triggers and their re-arming, the banner's fling, dots and clicks, an empty banner,
 * TouchImageView's double-tap zoom and its edge flags, the comment view's line wrapping and the
 * search field's pre-IME Enter key.
 */
package yivi.technology.dailycarnews.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.activity.MainActivity;
import yivi.technology.dailycarnews.activity.SearchActivity;

/** The app's own views, in the layouts that hold them. */
@RunWith(RobolectricTestRunner.class)
public class OwnViewsTest {

	/**
	 * A plain host Activity, built fresh before each test.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		TestDevice.online();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The layout as the screen's content, laid out. */
	private View show(int layout) {
		View root = LayoutInflater.from(activity).inflate(layout, null);
		// Setting the content view and idling lays the views out, so getWidth and getHeight are
		// real sizes.
		activity.setContentView(root);
		shadowOf(getMainLooper()).idle();
		return root;
	}

	private static int frame(Loading loading) {
		// The resource a drawable was created from tells which animation frame is shown.
		return shadowOf(loading.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void loadingAnimatesOnlyWhileVisible() throws Exception {
		Loading loading = (Loading) show(R.layout.fragment_recommendation).findViewById(R.id.pro);
		loading.setVisibility(View.VISIBLE);
		Set<Integer> seen = new HashSet<Integer>();
		// Runs until a new frame has been added and at least three different frames have been
		// seen.
		TestDevice.idleUntil(() -> seen.add(frame(loading)) && seen.size() >= 3);
		// The shown frame is the one currentFrame indexes.
		assertEquals(loading.frameIds[loading.currentFrame], frame(loading));
		loading.setVisibility(View.GONE);
		// After hiding, the first wait and idle let any step already under way finish; the frame
		// taken then must not change after a longer wait.
		Thread.sleep(250);
		shadowOf(getMainLooper()).idle();
		int stopped = frame(loading);
		Thread.sleep(350);
		shadowOf(getMainLooper()).idle();
		assertEquals(stopped, frame(loading));
	}


	@Test
	public void xListViewRefreshesOnALongPullAndLoadsMoreOncePerPullUp() {
		View root = show(R.layout.fragment_recommendation);
		XListView list = (XListView) root.findViewById(R.id.list);
		List<String> calls = new ArrayList<String>();
		list.setXListViewListener(new XListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		// Load-more only fires once it is enabled.
		list.setPullLoadEnable(true);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		shadowOf(getMainLooper()).idle();
		TextView hint = (TextView) root.findViewById(R.id.xlistview_header_hint_textview);

		// The 80 px pull stays below the header height, so nothing is called.
		TestDevice.drag(list, 10, 90); // a pull shorter than the header's 60dp
		assertTrue(calls.isEmpty());
		// A 390 px pull passes it and refreshes once.
		TestDevice.drag(list, 10, 400);
		assertEquals("[refresh]", calls.toString());
		assertEquals("正在刷新...", hint.getText().toString());
		list.stopRefresh();
		assertEquals("下拉刷新", hint.getText().toString());

		// An upward drag at the bottom asks for more.
		TestDevice.drag(list, 300, 100);
		TestDevice.drag(list, 300, 100); // still loading: no second call
		assertEquals("[refresh, more]", calls.toString());
		// stopLoadMore re-arms it, so the next pull up calls again.
		list.stopLoadMore();
		TestDevice.drag(list, 300, 100);
		assertEquals("[refresh, more, more]", calls.toString());
	}

	/** A quick horizontal swipe on the banner from x0 to x1. */
	private static void swipe(View gallery, int x0, int x1) {
		// 60 px in 25 ms from down to up, a fast fling.
		long t = SystemClock.uptimeMillis();
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 50, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 50, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, 50, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_UP, x1, 50, 0));
		// the slide reposts itself at once until its time is up: the clock has to move between steps
		ShadowLooper looper = shadowOf(getMainLooper());
		// 400 steps of 5 ms let the slide run for up to 2 s of clock, one task at a time.
		for (int i = 0; i < 400; i++) {
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
			SystemClock.sleep(5);
		}
	}

	private static int focusedDot(ViewGroup dots) {
		// The index of the one focused dot, or -1 if none; a second focused dot fails the test.
		int focused = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.dot_focused) {
				assertEquals(-1, focused);
				focused = i;
			}
		}
		return focused;
	}

	@Test
	public void bannerFlingsOnePictureMovesItsDotAndOpensThePictureShown() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View feed = main.getSupportFragmentManager().findFragmentById(R.id.main_center).getView();
		// Waits for the banner's dots, which only exist once the feed has loaded.
		TestDevice.idleUntil(() -> feed.findViewById(R.id.ovalLayout) != null);
		MyAdGallery banner = (MyAdGallery) feed.findViewById(R.id.adgallery);
		ViewGroup dots = (ViewGroup) feed.findViewById(R.id.ovalLayout);
		assertEquals(3, dots.getChildCount());
		assertEquals(0, focusedDot(dots));
		swipe(banner, 250, 190); // to the left: the next picture, however fast
		assertEquals(1, focusedDot(dots));
		// A click on the shown picture opens its article: the second picture, aid 102.
		banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition(), 0);
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals("102", article.getStringExtra("aid"));
		assertEquals("http://www.newsapp.example/page/102.html", article.getStringExtra("url"));
		swipe(banner, 190, 250);
		// From the second picture, the first right swipe reaches the first and the second wraps
		// round to the last.
		swipe(banner, 190, 250); // back past the first picture to the last
		assertEquals(2, focusedDot(dots));
		banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition(), 0);
		assertEquals("103", shadowOf(main).getNextStartedActivity().getStringExtra("aid"));
	}

	@Test
	public void bannerWithNoPictureSetsUpEmpty() {
		View header = show(R.layout.car_ad_header);
		MyAdGallery banner = (MyAdGallery) header.findViewById(R.id.adgallery);
		ViewGroup dots = (ViewGroup) header.findViewById(R.id.ovalLayout);
		// Empty lists and a null third argument: setup must cope with no pictures.
		banner.setup(activity, new ArrayList<String>(), null, new ArrayList<String>(), 0,
				(LinearLayout) dots, R.drawable.dot_focused, R.drawable.dot_normal);
		assertEquals(0, banner.getCount());
		assertEquals(0, dots.getChildCount());
	}

	/** Two taps at (x, y) in quick succession. */
	private static void doubleTap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void touchImageZoomsInOnADoubleTapAndBackOnAnother() {
		TouchImageView image = (TouchImageView) show(R.layout.details_imageshow_item).findViewById(R.id.full_image);
		// A 100 by 50 bitmap, fitted to the view at normal scale.
		image.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		assertTrue(image.isNormalScale());
		// At normal scale both sides of the picture are in view.
		assertTrue(image.atLeftEdge && image.atRightEdge);
		doubleTap(image, image.getWidth() / 2f, image.getHeight() / 2f);
		assertFalse(image.isNormalScale());
		// twice as wide as the view: both sides out of view, the pager may not turn
		assertFalse(image.atLeftEdge || image.atRightEdge);
		// A second double tap returns to normal scale and both edges.
		doubleTap(image, image.getWidth() / 2f, image.getHeight() / 2f);
		assertTrue(image.isNormalScale());
		assertTrue(image.atLeftEdge && image.atRightEdge);
	}

	@Test
	public void mTextViewWrapsACommentOverLines() {
		TextView content = (TextView) LayoutInflater.from(activity).inflate(R.layout.comment_item, null)
				.findViewById(R.id.content);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			text.append("宝马新款上市，");
		}
		content.setText(text);
		content.layout(0, 0, 300, 400);
		List<String> lines = new ArrayList<String>();
		// The Canvas subclass records each line the view draws.
		content.draw(new Canvas(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String line, float x, float y, Paint paint) {
				lines.add(line);
				// each line fits the view's width, less its 20 px margins
				assertTrue(line, paint.measureText(line) <= 300 - 2 * 20);
			}
		});
		assertTrue(lines.size() > 1);
		// Joined back together, the lines equal the text: wrapping drops and repeats nothing.
		assertEquals(text.toString(), String.join("", lines));
	}

	@Test
	public void searchFieldToastsOnEnterBeforeTheKeyboard() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditTextPreIme field = (EditTextPreIme) search.findViewById(R.id.ed_search);
		// An ordinary key gives no toast.
		field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals(0, ShadowToast.shownToastCount());
		// Enter, caught before the input method sees it, shows the toast.
		field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("right", ShadowToast.getTextOfLatestToast());
	}
}
