/*
 * Exercises the article screen against the test news server: the page it loads, its comment list,
 * the favourite star, the share panel and comment posting as guest, as logged-in user and offline.
 * Each test starts from TestDevice.online, and several reopen the same intent in a fresh activity
 * to prove state was saved on the device or the server rather than held in the old activity.
 */
package yivi.technology.dailycarnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.cache.FavoriteDao;

/** The article screen, its page, comments, favourite toggle, share panel and comment posting. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void feedRowOpensPageAndComments() {
		// Opens the article reached from a feed row, then checks the page URL the WebView was
		// given and the first comment row's name and text.
		ArticleDetailActivity a = open(Screens.tapFeedRow(0, 2));
		assertEquals("http://www.newsapp.example/page/101.html",
				shadowOf((WebView) a.findViewById(R.id.show)).getLastLoadedUrl());
		ListView comments = comments(a);
		// the server's closing count record is left out
		assertEquals(2, comments.getAdapter().getCount());
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("车友小王", text(row, R.id.name));
		assertEquals("颜值很高，等试驾。", text(row, R.id.content));
	}

	@Test
	public void aFailedPageShowsTheRetryViewAndATapShowsThePageAgain() {
		ArticleDetailActivity a = Screens.open(ArticleDetailActivity.class, "103", "奥迪销量公布");
		WebView page = (WebView) a.findViewById(R.id.show);
		// The retry view is found through the WebView's parent, since it sits beside the page in
		// the same layout.
		View retry = ((View) page.getParent()).findViewById(R.id.findbook_no_net);
		WebViewClient client = shadowOf(page).getWebViewClient();
		String url = shadowOf(page).getLastLoadedUrl();
		// Robolectric's WebView loads nothing, so the error is delivered by calling the client
		// directly.
		client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "refused", url);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(View.GONE, page.getVisibility());
		// the tap loads the page again; the WebView then reports the page started
		retry.performClick();
		client.onPageStarted(page, url, null);
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals(View.VISIBLE, page.getVisibility());
	}

	@Test
	public void favouriteToggleBothWays() {
		Intent intent = Screens.page(ArticleDetailActivity.class, "105", "丰田新能源规划");
		ArticleDetailActivity a = open(intent);
		View star = a.findViewById(R.id.addtocollection);
		assertIcon(R.drawable.addtocollection, star);
		star.performClick();
		assertEquals("已添加到收藏夹", ShadowToast.getTextOfLatestToast());
		assertTrue(new FavoriteDao(a).isArticleExists("news", "105"));
		assertIcon(R.drawable.add_success, star);

		// A fresh activity for the same article shows the filled star, so the favourite was read
		// back from FavoriteDao and not kept in the first activity.
		star = open(intent).findViewById(R.id.addtocollection);
		assertIcon(R.drawable.add_success, star);
		star.performClick();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new FavoriteDao(a).isArticleExists("news", "105"));
		assertIcon(R.drawable.addtocollection, star);
	}

	@Test
	public void sharePanelSharesToFourPlatformsAndCopiesTheLink() {
		ArticleDetailActivity a = Screens.open(ArticleDetailActivity.class, "107", "日产降价促销");
		a.findViewById(R.id.share).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.fl_exit_share).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lin_discuss).getVisibility());
		GridView grid = (GridView) a.findViewById(R.id.gv_share);
		String[] toasts = { "分享到新浪微博", "分享到QQ好友", "分享到微信好友", "分享到微信朋友圈" };
		// Each of the first four cells first shows its platform toast, then the success toast once
		// the looper has run the pending work.
		for (int i = 0; i < 4; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			// With a condition that is always true, this runs the main looper once and returns.
			TestDevice.idleUntil(() -> true);
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		}
		grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
		assertEquals("复制链接", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		// The fifth cell copies the same page URL the WebView loaded to the clipboard.
		assertEquals("http://www.newsapp.example/page/107.html", clip.getText().toString());

		a.findViewById(R.id.exit_share).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.fl_exit_share).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.lin_discuss).getVisibility());
	}

	@Test
	public void postedCommentsAreListedAsGuestOrUser() {
		Intent intent = Screens.page(ArticleDetailActivity.class, "117", "东风召回通知");
		ArticleDetailActivity a = open(intent);
		int before = comments(a).getAdapter().getCount();
		a.findViewById(R.id.commit_pinglun).performClick();
		// An empty box is refused with a toast before any request is sent.
		assertEquals("请输入评论内容后再提交! ", ShadowToast.getTextOfLatestToast());

		post(a, "游客的评论");
		// Reopening loads the comments again from the server; row 0 is the newest post, here the
		// guest's.
		ListView list = comments(open(intent));
		assertEquals(before + 1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("游客", text(row, R.id.name));
		assertEquals("游客的评论", text(row, R.id.content));

		// Storing a logged-in user makes the next post carry that user's name instead of 游客.
		new FavoriteDao(a).insertUser("userinfo", "77", "评论者ArticleTest", "pw", 1);
		post(open(intent), "用户的评论");
		list = comments(open(intent));
		assertEquals(before + 2, list.getAdapter().getCount());
		assertEquals("评论者ArticleTest", text(list.getAdapter().getView(0, null, list), R.id.name));

		// Offline, the post is refused with a network toast and the typed text stays in the box so
		// it can be sent later.
		TestDevice.offline();
		EditText box = (EditText) a.findViewById(R.id.ed_pinglun);
		box.setText("离线评论");
		a.findViewById(R.id.commit_pinglun).performClick();
		assertEquals("无法连接到网络，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("离线评论", box.getText().toString());
	}

	private static void post(ArticleDetailActivity a, String comment) {
		EditText box = (EditText) a.findViewById(R.id.ed_pinglun);
		box.setText(comment);
		// Clearing toasts first keeps an earlier identical success toast from ending the wait too
		// soon.
		ShadowToast.reset();
		a.findViewById(R.id.commit_pinglun).performClick();
		TestDevice.idleUntil(() -> "评论成功！ ".equals(ShadowToast.getTextOfLatestToast()));
		// On success the box is emptied, ready for the next comment.
		assertEquals("", box.getText().toString());
	}

	private static ArticleDetailActivity open(Intent intent) {
		return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
	}

	private static ListView comments(ArticleDetailActivity a) {
		ListView list = (ListView) a.findViewById(R.id.listview);
		// Comments come from the server on the app's own threads, so this waits until the list has
		// an adapter.
		TestDevice.idleUntil(() -> list.getAdapter() != null);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void assertIcon(int drawable, View view) {
		// Compares the resource id the star's background drawable was created from, which tells
		// the two icons apart.
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}
}
