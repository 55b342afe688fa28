/*
 * Drives the video screen and the watch-history screen under Robolectric, with the device set
 * online before each test. Videos are opened either through a tapped feed row or through the
 * Screens helper. The history is read straight from the videobrowe table through FavoriteDao, so
 * each check compares what the screens did with what was stored. The full-screen test pushes a
 * custom view through the WebView's own chrome client and sends Back through onKeyDown. After each
 * step it checks the requested orientation, the window's full-screen flag and the WebView's
 * visibility.
 */
package yivi.technology.dailycarnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.model.ArticleDetail;

/** The video page and the watch history. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	/**
	 * Base of every page address these tests expect; an id such as 301 plus .html is appended to
	 * it.
	 */
	private static final String PAGE = "http://www.newsapp.example/page/";

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void videoRowOpensPageAndRecordsIt() {
		// Taps row 1 of the feed in the bar_three layout and keeps the Intent that tap produced,
		// so the screen is built with the same extras the feed sends.
		Intent intent = Screens.tapFeedRow(R.id.bar_three_layout, 1);
		VideoActivity v = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		assertEquals(PAGE + "301.html", shadowOf((WebView) v.findViewById(R.id.webview)).getLastLoadedUrl());
		// One open must leave exactly one history row, whose id field holds the title and whose
		// source field holds the page address.
		ArrayList seen = history();
		assertEquals(1, seen.size());
		assertEquals("宝马视频试驾", ((ArticleDetail) seen.get(0)).getId());
		assertEquals(PAGE + "301.html", ((ArticleDetail) seen.get(0)).getSource());
	}

	@Test
	public void watchedAgainMovesToTop() {
		// Opening 301 again after 303 must not add a duplicate: the count stays 2 and 301 moves to
		// index 0, so the history is ordered by last view, not first view.
		open("301", "宝马视频试驾");
		open("303", "奥迪赛道测试");
		open("301", "宝马视频试驾");
		ArrayList seen = history();
		assertEquals(2, seen.size());
		assertEquals(PAGE + "301.html", ((ArticleDetail) seen.get(0)).getSource());
		assertEquals(PAGE + "303.html", ((ArticleDetail) seen.get(1)).getSource());
	}

	@Test
	public void fullScreenTurnsLandscapeAndBackReturns() {
		VideoActivity v = open("301", "宝马视频试驾");
		WebView web = (WebView) v.findViewById(R.id.webview);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// A one-element array lets the lambda record that the callback ran, because a local
		// captured by a lambda must be effectively final.
		boolean[] hidden = new boolean[1];
		chrome.onShowCustomView(new View(v), () -> hidden[0] = true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, v.getRequestedOrientation());
		assertTrue(fullScreen(v));
		assertEquals(View.GONE, web.getVisibility());
		// Hiding must run the callback that was handed to onShowCustomView and undo all three
		// changes: orientation, full-screen flag and WebView visibility.
		chrome.onHideCustomView();
		assertTrue(hidden[0]);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, v.getRequestedOrientation());
		assertFalse(fullScreen(v));
		assertEquals(View.VISIBLE, web.getVisibility());

		// Back in full screen only leaves it; Back again closes the page
		chrome.onShowCustomView(new View(v), () -> { });
		back(v);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, v.getRequestedOrientation());
		assertFalse(fullScreen(v));
		// isFinishing being false shows the first Back press was used up by leaving full screen
		// and did not close the page.
		assertFalse(v.isFinishing());
		back(v);
		assertTrue(v.isFinishing());
	}

	@Test
	public void watchHistoryNewestFirstRowOpensVideo() {
		open("301", "宝马视频试驾");
		open("303", "奥迪赛道测试");
		// The history screen lists the same table; with 301 opened before 303, row 0 is 303,
		// newest first.
		VideoBroweActivity b = Robolectric.buildActivity(VideoBroweActivity.class).setup().get();
		ListView list = (ListView) b.findViewById(R.id.mycollection_listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("奥迪赛道测试", Screens.title(list, 0));
		// Clicking row 1, the older 301, must start VideoActivity with that video's url and title
		// as extras.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent video = shadowOf(b).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(PAGE + "301.html", video.getStringExtra("url"));
		assertEquals("宝马视频试驾", video.getStringExtra("title"));
	}

	@Test
	public void swipeDeleteRemovesVideoThenEmptyHistoryToasts() {
		open("305", "丰田视频试驾");
		ListView list = (ListView) Robolectric.buildActivity(VideoBroweActivity.class).setup().get()
				.findViewById(R.id.mycollection_listview);
		// Swiping the only row away empties both the adapter and the stored table; a fresh history
		// screen built on the empty table then shows the toast.
		Screens.swipeDelete(list, 0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, history().size());
		Robolectric.buildActivity(VideoBroweActivity.class).setup();
		assertEquals("暂时没有内容，请先去欣赏视频", ShadowToast.getTextOfLatestToast());
	}

	private static VideoActivity open(String aid, String title) {
		// Opens the video screen for the given article id and title through the shared Screens
		// helper.
		return Screens.open(VideoActivity.class, aid, title);
	}

	private static ArrayList history() {
		// Reads the watch history from the videobrowe table; the tests above rely on index 0 being
		// the newest.
		return new FavoriteDao(RuntimeEnvironment.getApplication()).getVideoList("videobrowe");
	}

	private static boolean fullScreen(VideoActivity v) {
		// True while FLAG_FULLSCREEN is set on the activity window's layout attributes.
		return (v.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	private static void back(VideoActivity v) {
		// Delivers only the ACTION_DOWN Back event, straight to the activity's onKeyDown.
		v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
