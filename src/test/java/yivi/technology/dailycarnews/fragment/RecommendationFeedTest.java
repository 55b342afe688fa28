/*
 * Drives the first tab of MainActivity under Robolectric and checks the recommendation feed
 * against what the device helper serves. It covers the banner dots, three row layouts, the file
 * the feed is saved to, paging through the footer, pull-to-refresh, the no-network view and the
 * intent a row starts. Each test builds MainActivity itself and then runs the main looper, mostly
 * through TestDevice.idleUntil, until the load has filled the list. Row counts leave out header
 * and footer views, but positions passed to row() include them: the pull header and banner sit at
 * 0 and 1, so the first article is at 2.
 */
package yivi.technology.dailycarnews.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.activity.MainActivity;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.view.XListView;

/** The recommendation feed, the first tab. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationFeedTest {

	/**
	 * Set by start() or by a test; the helpers below read the fragment through it, so they work
	 * only after it is built.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		// Each test starts online; the offline cases switch afterwards.
		TestDevice.online();
	}

	private RecommendationFragment feed() {
		// Whatever fragment fills the main_center container, which is the recommendation feed
		// while the first tab is shown.
		return (RecommendationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_center);
	}

	private XListView list() {
		return (XListView) feed().getView().findViewById(R.id.list);
	}

	static int rows(XListView list) {
		ListAdapter a = list.getAdapter();
		// Data rows only: adapter count minus header and footer views, or 0 before any adapter is
		// set, so idleUntil can poll from the start. With pull header, banner, ten articles and
		// the footer, 13 - 2 - 1 gives 10.
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Ten rows is the size of the first page.
		TestDevice.idleUntil(() -> rows(list()) == 10);
	}

	static View row(XListView list, int position) {
		// A fresh row view built by the adapter with no view to reuse; the position counts the
		// header views.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Taps the list's footer ("查看更多"). */
	static void more(XListView list) {
		// The last adapter position is the footer; a fresh view of it is clicked, and idling runs
		// the work that the click posts.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void showsBannerAndThreeRowStylesCachesTheFeedAndShowsTheCacheOnReturn() throws Exception {
		// The first tab's data as served online, before any tab switch.
		start();
		ViewGroup dots = (ViewGroup) feed().getView().findViewById(R.id.ovalLayout);
		// Three dots, one per banner picture, with only the first focused at the start.
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.dot_focused, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		View one = row(list(), 2);
		// Position 2 is the first article, drawn with the single-picture block rel_one.
		assertEquals(View.VISIBLE, one.findViewById(R.id.rel_one).getVisibility());
		assertEquals("宝马新款上市", text(one, R.id.img_title));
		assertEquals("原创\t新闻", text(one, R.id.original_one));
		assertEquals("2025-12-06 10:06:40", text(one, R.id.creattime));
		View two = row(list(), 3);
		assertEquals(View.VISIBLE, two.findViewById(R.id.rel_three).getVisibility());
		// The three-picture row hides rel_one: one row layout serves every style by switching
		// blocks between visible and gone.
		assertEquals(View.GONE, two.findViewById(R.id.rel_one).getVisibility());
		assertEquals("奔驰降价促销", text(two, R.id.item_abstract));
		View three = row(list(), 4);
		assertEquals(View.VISIBLE, three.findViewById(R.id.rel_tg).getVisibility());
		assertEquals("奥迪销量公布", text(three, R.id.tv_tg));

		// The reply is saved as text under sdcardRoot; the check only looks for a title inside it.
		File cache = new File(AppConfig.sdcardRoot + "/dailycarnews/recommend");
		assertTrue(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("奥迪销量公布"));

		// another tab, then back to this one with no network: the rows come from the file
		main.findViewById(R.id.bar_two).performClick();
		shadowOf(getMainLooper()).idle();
		TestDevice.offline();
		main.findViewById(R.id.bar_one).performClick();
		shadowOf(getMainLooper()).idle();
		// Still ten rows and the same first title, though the device is now offline.
		assertEquals(10, rows(list()));
		assertEquals("宝马新款上市", text(row(list(), 2), R.id.img_title));
		assertEquals(View.GONE, feed().getView().findViewById(R.id.findbook_no_net).getVisibility());
	}

	@Test
	public void loadMoreAsksTheNextPagesUntilTheEndAndPullDownStartsOver() {
		// Paging: a tap on the footer adds the second page, a second tap finds nothing more and
		// leaves the count at 20.
		start();
		more(list());
		TestDevice.idleUntil(() -> rows(list()) == 20);
		// Index 10 of listData is the first item of page two.
		assertEquals("111", ((ArticleDetail) feed().listData.get(10)).getContent());
		more(list());
		TestDevice.idleUntil(() -> "沒有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, rows(list()));

		// A 600 px pull, far past the header height, resets the list to the first page.
		TestDevice.drag(list(), 10, 610);
		TestDevice.idleUntil(() -> rows(list()) == 10);
		// the pull header and one banner, the old banner replaced
		assertEquals(2, list().getHeaderViewsCount());
		more(list());
		TestDevice.idleUntil(() -> rows(list()) == 20);
		// After the reset, more() fetches page two again, not page three.
		assertEquals("111", ((ArticleDetail) feed().listData.get(10)).getContent());
	}

	@Test
	public void offlineShowsTheNoNetworkViewAndATapRetries() {
		TestDevice.offline();
		// Built directly rather than through start(), which would wait for ten rows that never
		// arrive offline.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View noNet = feed().getView().findViewById(R.id.findbook_no_net);
		assertEquals(View.VISIBLE, noNet.getVisibility());
		assertEquals("无法连接到网络，请稍后再试", ShadowToast.getTextOfLatestToast());
		// No rows and no cache to fall back on in a fresh test.
		assertEquals(0, rows(list()));
		TestDevice.online();
		// A tap on the no-network view retries the load, now online.
		noNet.performClick();
		TestDevice.idleUntil(() -> rows(list()) == 10);
		assertEquals(View.GONE, noNet.getVisibility());
	}

	@Test
	public void aRowOpensItsArticleWithItsExtras() {
		start();
		// the third row, below the pull header and the banner
		list().performItemClick(row(list(), 4), 4, 4);
		// Every extra is a string, the flags isyc and istg included.
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://www.newsapp.example/page/103.html", article.getStringExtra("url"));
		assertEquals("奥迪销量公布", article.getStringExtra("title"));
		assertEquals("103", article.getStringExtra("aid"));
		assertEquals("http://www.newsapp.example/img/103.png", article.getStringExtra("img_url"));
		assertEquals("奥迪销量公布，看点一览。", article.getStringExtra("des"));
		assertEquals("0", article.getStringExtra("isyc"));
		assertEquals("0", article.getStringExtra("istg"));
		assertEquals("2025-12-06 07:06:40", article.getStringExtra("time"));
		assertEquals("行业", article.getStringExtra("class1"));
	}

	@Test
	public void anUnreadableCacheShowsTheNoNetworkView() throws Exception {
		start();
		// Replaces the saved feed with a JSON text cut short after its first key.
		Files.write(new File(AppConfig.sdcardRoot + "/dailycarnews/recommend").toPath(), "{\"focus\":".getBytes());
		main.findViewById(R.id.bar_two).performClick();
		// Here the tabs switch with no idle between the clicks.
		main.findViewById(R.id.bar_one).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, feed().getView().findViewById(R.id.findbook_no_net).getVisibility());
		// The bad file yields the no-network view and an empty list, not the rows that were shown
		// before.
		assertEquals(0, rows(list()));
	}
}
