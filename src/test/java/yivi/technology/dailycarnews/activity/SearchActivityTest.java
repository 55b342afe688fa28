/*
 * Tests the search screen against a history seeded in setUp with "奔驰" and then "奥迪". Searches go
 * through search(), which types a keyword, clicks, and waits for the result list. History order is
 * read back from FavoriteDao, newest first. Other tests cover tapping a history row, empty and
 * offline input, the clear button, and the input check stopping once the screen is destroyed.
 */
package yivi.technology.dailycarnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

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

/** Search history, searching, its results and the clear button. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Written in setUp and read by each test's assertions.
	 */
	private FavoriteDao dao;

	@Before
	public void setUp() {
		TestDevice.online();
		dao = new FavoriteDao(RuntimeEnvironment.getApplication());
		dao.addSearchHistory("奔驰");
		dao.addSearchHistory("奥迪");
	}

	@Test
	public void searchShowsHistoryStoresKeywordAndOpensResult() {
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The hot grid and the history list both show the history newest first: "奥迪" at 0 in one,
		// "奔驰" at 1 in the other.
		assertEquals("奥迪", keyword((AbsListView) s.findViewById(R.id.gv_search_hot), 0));
		assertEquals("奔驰", keyword((AbsListView) s.findViewById(R.id.lv_search_history), 1));

		ListView results = search(s, "宝马");
		assertEquals(View.GONE, s.findViewById(R.id.lin_historysearch).getVisibility());
		assertEquals(4, results.getAdapter().getCount());
		// The new keyword goes on top of the two seeded ones.
		assertEquals(Arrays.asList("宝马", "奥迪", "奔驰"), dao.getSearchHistory());

		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		Intent article = shadowOf(s).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("101", article.getStringExtra("aid"));
		assertEquals("http://www.newsapp.example/page/101.html", article.getStringExtra("url"));
	}

	@Test
	public void repeatMovesToTopEmptyIsRefusedOfflineKeepsHistory() {
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = (ListView) s.findViewById(R.id.lv_search_history);
		// Tapping the older entry "奔驰" moves it to the top without adding a duplicate.
		history.performItemClick(history.getAdapter().getView(1, null, history), 1, 1);
		assertEquals(Arrays.asList("奔驰", "奥迪"), dao.getSearchHistory());

		((EditText) s.findViewById(R.id.ed_search)).setText("");
		s.findViewById(R.id.search).performClick();
		// Empty input is refused with a toast, and the history stays at two entries.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(2, dao.getSearchHistory().size());

		TestDevice.offline();
		((EditText) s.findViewById(R.id.ed_search)).setText("离线");
		// Offline, a search through rel_search still records the keyword, but no results are shown
		// and the history stays visible.
		s.findViewById(R.id.rel_search).performClick();
		assertEquals("离线", dao.getSearchHistory().get(0));
		assertEquals(View.GONE, s.findViewById(R.id.lv_search_result).getVisibility());
		assertEquals(View.VISIBLE, history.getVisibility());
	}

	@Test
	public void clearButtonShowsWithInputAndClearingShowsHistory() {
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
		View clear = s.findViewById(R.id.linLay_deltet_ev);
		search(s, "宝马");
		// The clear button appears through the periodic input check, not at once, hence the wait.
		TestDevice.idleUntil(() -> clear.getVisibility() == View.VISIBLE);
		clear.performClick();
		assertEquals("", ((EditText) s.findViewById(R.id.ed_search)).getText().toString());
		assertEquals(View.GONE, s.findViewById(R.id.lv_search_result).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.lv_search_history).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.lin_historysearch).getVisibility());
		// The button hides again only on a later check after the field has been emptied.
		TestDevice.idleUntil(() -> clear.getVisibility() == View.GONE);
	}

	@Test
	public void inputChecksStopWithTheScreen() throws InterruptedException {
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().destroy().get();
		// the check runs every two seconds of real time
		Thread.sleep(2500);
		// Neither message code, 1000 or 1001, may still be queued once the destroyed screen has
		// passed a check period.
		assertFalse(s.searchHandler.hasMessages(1000) || s.searchHandler.hasMessages(1001));
	}

	private static ListView search(SearchActivity s, String keyword) {
		((EditText) s.findViewById(R.id.ed_search)).setText(keyword);
		s.findViewById(R.id.search).performClick();
		ListView results = (ListView) s.findViewById(R.id.lv_search_result);
		// Waits until the results are visible and have an adapter, since the search reply arrives
		// asynchronously.
		TestDevice.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter() != null);
		return results;
	}

	/**
	 * Builds a fresh row from the adapter; this works for both the grid and the list, because both
	 * are AbsListView.
	 */
	private static String keyword(AbsListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_keyword)).getText().toString();
	}
}
