/*
 * Checks the favourites screen against FavoriteDao. One test saves an article from its detail
 * screen, reopens the list, and checks the row and the intent that a tap starts. The other inserts
 * two articles directly and removes them one by one with Screens.swipeDelete, checking both the
 * adapter and the store.
 */
package yivi.technology.dailycarnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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

/** The favourites list. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void favouriteIsListedAfterReopeningAndOpensTheArticle() {
		Screens.open(ArticleDetailActivity.class, "101", "宝马新款上市").findViewById(R.id.addtocollection).performClick();
		// A first list screen is opened and finished before the one checked, so the check covers a
		// list built on reopening.
		Robolectric.buildActivity(MyCollectionActivity.class).setup().get().finish();
		MyCollectionActivity c = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		ListView list = (ListView) c.findViewById(R.id.mycollection_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("宝马新款上市", Screens.title(list, 0));

		// The position is passed as both position and id; the started intent carries aid, title
		// and url back from the saved row.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent article = shadowOf(c).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("101", article.getStringExtra("aid"));
		assertEquals("宝马新款上市", article.getStringExtra("title"));
		assertEquals("http://www.newsapp.example/page/101.html", article.getStringExtra("url"));
	}

	@Test
	public void swipeDeleteRemovesRowAndRecordThenEmptyListToasts() {
		FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
		// The article inserted last, 103, is shown at position 0, so the list puts newer rows
		// first.
		dao.insertArticle("news", "102", "奔驰降价促销", "", "", "", "0", "0", "导购", "");
		dao.insertArticle("news", "103", "奥迪销量公布", "", "", "", "0", "0", "行业", "");
		ListView list = (ListView) Robolectric.buildActivity(MyCollectionActivity.class).setup().get()
				.findViewById(R.id.mycollection_listview);
		assertEquals("奥迪销量公布", Screens.title(list, 0));
		// Deleting position 1 removes 102 and leaves 103, which is checked in the adapter and in
		// the store.
		Screens.swipeDelete(list, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("奥迪销量公布", Screens.title(list, 0));
		assertFalse(dao.isArticleExists("news", "102"));
		assertTrue(dao.isArticleExists("news", "103"));

		Screens.swipeDelete(list, 0);
		assertEquals(0, list.getAdapter().getCount());
		// With the store now empty, a newly built list screen shows the empty-list toast.
		Robolectric.buildActivity(MyCollectionActivity.class).setup();
		assertEquals("暂时没有内容，请先去浏览新闻", ShadowToast.getTextOfLatestToast());
	}
}
