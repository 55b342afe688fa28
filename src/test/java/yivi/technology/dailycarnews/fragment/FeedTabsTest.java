/*
 * Runs the main screen under Robolectric and switches to the original, video and pictures tabs.
 * Each time it waits for the first tab, then the chosen tab, to list ten rows. Each tab test then
 * loads a second page of ten, then makes one more request that ends with the no-more toast. It
 * then taps rows to check which screen starts and with which extras. The row and text helpers come
 * from RecommendationFeedTest. One test clears AppConfig.appContext to show that tabs opened while
 * it is null list nothing, and restores it in finally.
 */
package yivi.technology.dailycarnews.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yivi.technology.dailycarnews.fragment.RecommendationFeedTest.more;
import static yivi.technology.dailycarnews.fragment.RecommendationFeedTest.row;
import static yivi.technology.dailycarnews.fragment.RecommendationFeedTest.rows;
import static yivi.technology.dailycarnews.fragment.RecommendationFeedTest.text;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.activity.ImageDetailActivity;
import yivi.technology.dailycarnews.activity.MainActivity;
import yivi.technology.dailycarnews.activity.SearchActivity;
import yivi.technology.dailycarnews.activity.VideoActivity;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.view.XListView;

/** The original, video and pictures tabs. */
@RunWith(RobolectricTestRunner.class)
public class FeedTabsTest {

	/**
	 * Set by tab() and read by opened(), so tab() must run before opened().
	 */
	private MainActivity main;
	private XListView list;

	@Before
	public void setUp() {
		TestDevice.online();
	}

	/** The main screen once its first tab is listed, then a tap on the tab, until its first page is listed. */
	private Fragment tab(int id) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View first = main.getSupportFragmentManager().findFragmentById(R.id.main_center).getView();
		// Waiting for the first tab's ten rows means the later wait counts only the chosen tab's
		// list.
		TestDevice.idleUntil(() -> rows((XListView) first.findViewById(R.id.list)) == 10);
		main.findViewById(id).performClick();
		// Drains the main looper so the fragment change started by the click has run before
		// findFragmentById.
		shadowOf(getMainLooper()).idle();
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_center);
		list = (XListView) shown.getView().findViewById(R.id.list);
		TestDevice.idleUntil(() -> rows(list) == 10);
		return shown;
	}

	/** Load more twice: the second page, then the end. */
	private void moreToTheEnd() {
		more(list);
		TestDevice.idleUntil(() -> rows(list) == 20);
		more(list);
		// The second more() finds nothing further; the toast is the end signal, and the count must
		// stay at 20.
		TestDevice.idleUntil(() -> "沒有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, rows(list));
	}

	private Intent opened(Class screen) {
		// getNextStartedActivity removes the next Intent, so successive calls check successive
		// launches in order.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void aTabShownBeforeTheAppContextIsSetLoadsNothing() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cleared only after setup, so only the tab switches run without it; since the field is
		// static, the finally block restores it for later tests.
		AppConfig.appContext = null;
		try {
			// Tapping bar_one last also covers going back to the first tab.
			for (int id : new int[] { R.id.bar_two, R.id.bar_three, R.id.bar_four, R.id.bar_one }) {
				main.findViewById(id).performClick();
				shadowOf(getMainLooper()).idle();
				XListView shown = (XListView) main.getSupportFragmentManager().findFragmentById(R.id.main_center)
						.getView().findViewById(R.id.list);
				assertEquals(0, rows(shown));
			}
		} finally {
			AppConfig.appContext = main.getApplicationContext();
		}
	}

	@Test
	public void originalTabListsPagesOpensArticlesAndSearch() {
		Fragment original = tab(R.id.bar_two);
		assertEquals(3, ((ViewGroup) original.getView().findViewById(R.id.ovalLayout)).getChildCount());
		assertEquals("宝马深度试驾", text(row(list, 2), R.id.img_title));
		assertEquals("原创\t原创", text(row(list, 2), R.id.original));
		// Listing writes the page to a file under the sdcard root, so the file is non-empty after
		// the first load.
		assertTrue(new File(AppConfig.sdcardRoot + "/dailycarnews/original").length() > 0);
		// the pull header tells this tab's own last load, none before the first, though the first tab has loaded
		assertEquals("刚刚", text(row(list, 0), R.id.xlistview_header_time));
		moreToTheEnd();
		// After the further loads, the header shows the time stored under the original key in
		// MyPrefsFile.
		assertEquals(main.getSharedPreferences("MyPrefsFile", 0).getString("original", null),
				text(row(list, 0), R.id.xlistview_header_time));
		// Item 10, the first of page two, has article id 211, so pages are appended in order.
		assertEquals("211", ((ArticleDetail) ((OriginalFragment) original).newsList.get(10)).getContent());

		// Row 3 opens ArticleDetailActivity with its item's aid, title and page url.
		list.performItemClick(row(list, 3), 3, 3);
		Intent article = opened(ArticleDetailActivity.class);
		assertEquals("202", article.getStringExtra("aid"));
		assertEquals("奔驰长测报告", article.getStringExtra("title"));
		assertEquals("http://www.newsapp.example/page/202.html", article.getStringExtra("url"));
		// The original tab shows a search icon, and tapping it starts SearchActivity.
		View search = original.getView().findViewById(R.id.img_chapter_serach);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.performClick();
		opened(SearchActivity.class);
	}

	@Test
	public void videoTabShowsDurationAndOriginalTagAndOpensTheVideo() {
		tab(R.id.bar_three);
		// the pull header is the only header
		View first = row(list, 1);
		assertEquals("宝马视频试驾", text(first, R.id.img_title));
		// The duration comes from the date field; the first video is tagged original and the
		// second is not.
		assertEquals("02:00", text(first, R.id.time));
		assertEquals(View.VISIBLE, first.findViewById(R.id.original_one).getVisibility());
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.original_one).getVisibility());
		moreToTheEnd();
		// Row 2 is the second video, 302, whose isyc is 0.
		list.performItemClick(row(list, 2), 2, 2);
		Intent video = opened(VideoActivity.class);
		assertEquals("http://www.newsapp.example/page/302.html", video.getStringExtra("url"));
		assertEquals("奔驰静态体验", video.getStringExtra("title"));
		assertEquals("0", video.getStringExtra("isyc"));
	}

	@Test
	public void picturesTabShowsOneOrThreePicturesAndOpensThePicturePage() {
		Fragment pictures = tab(R.id.bar_four);
		// Row 2 uses the single-picture layout; row 3 uses the three-picture layout with the
		// single block hidden.
		View single = row(list, 2);
		assertEquals(View.VISIBLE, single.findViewById(R.id.lin_single).getVisibility());
		assertEquals("宝马实拍图集", text(single, R.id.img_title_single));
		View three = row(list, 3);
		assertEquals(View.VISIBLE, three.findViewById(R.id.lin_three).getVisibility());
		assertEquals(View.GONE, three.findViewById(R.id.lin_single).getVisibility());
		assertEquals("奔驰内饰细节", text(three, R.id.img_title_three));
		moreToTheEnd();
		list.performItemClick(row(list, 3), 3, 3);
		assertEquals("http://www.newsapp.example/page/402.html", opened(ImageDetailActivity.class).getStringExtra("url"));
		// The banner gallery's selected item opens its own picture page, 401, separate from the
		// list rows.
		Gallery banner = (Gallery) pictures.getView().findViewById(R.id.adgallery);
		banner.performItemClick(banner.getSelectedView(), banner.getSelectedItemPosition(), 0);
		assertEquals("http://www.newsapp.example/page/401.html", opened(ImageDetailActivity.class).getStringExtra("url"));
	}
}
