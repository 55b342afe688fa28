/*
 * Exercises FavoriteDao against the app database, with a new DAO built on the application context
 * before each test. The tests write rows, check the existence queries, delete by key and read the
 * lists back. They cover search records, saved articles in news, watched videos in videobrowe and
 * users in userinfo. The lists are read newest first, so index 0 is the last row inserted in each
 * case here.
 */
package yivi.technology.dailycarnews.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.model.ArticleDetail;
import yivi.technology.dailycarnews.model.UserInfo;

/** The stored searches, favourites, watched videos and users the jobs read back. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {
	private FavoriteDao dao;

	@Before
	public void setUp() {
		TestDevice.online();
		dao = new FavoriteDao(RuntimeEnvironment.getApplication());
	}

	@Test
	public void searchHistoryNewestFirst() {
		dao.addSearchHistory("宝马");
		dao.addSearchHistory("试驾");
		dao.addSearchHistory("奥迪");
		assertTrue(dao.hasSearchRecord("searchrecord", "试驾"));
		// A delete returns true when a row was removed; the remaining records keep newest-first
		// order.
		assertTrue(dao.deleteSearchRecord("searchrecord", "试驾"));
		assertFalse(dao.hasSearchRecord("searchrecord", "试驾"));
		assertEquals(Arrays.asList("奥迪", "宝马"), dao.getSearchHistory());
	}

	@Test
	public void favouritesAndWatchedVideosNewestFirst() {
		// The getters are shifted from their names: getId returns the title, getDate the image,
		// getAuthor the description, getSource the url and getContent the article id.
		dao.insertArticle("news", "101", "t1", "img1", "d1", "u1", "1", "0", "新车", "2015");
		dao.insertArticle("news", "102", "t2", "img2", "d2", "u2", "0", "1", "", "2016");
		assertTrue(dao.isArticleExists("news", "101"));
		ArticleDetail newest = (ArticleDetail) dao.getNewsList("news").get(0);
		assertEquals(Arrays.asList("t2", "img2", "d2", "u2", "102", "0", "1", "", "2016"),
				Arrays.asList(newest.getId(), newest.getDate(), newest.getAuthor(), newest.getSource(),
						newest.getContent(), newest.getSummary(), newest.getUrl(), newest.getLabel(), newest.getTag()));
		assertTrue(dao.deleteById("news", "102"));
		assertFalse(dao.isArticleExists("news", "102"));
		assertEquals(1, dao.getNewsList("news").size());

		// insertVideo takes title, image, description, url and two flags; the second video
		// inserted becomes index 0.
		dao.insertVideo("videobrowe", "v1", "i1", "d1", "u1", "1", "0");
		dao.insertVideo("videobrowe", "v2", "i2", "d2", "u2", "0", "0");
		assertTrue(dao.isRecordExists("videobrowe", "URL", "u1"));
		ArticleDetail video = (ArticleDetail) dao.getVideoList("videobrowe").get(0);
		assertEquals(Arrays.asList("v2", "i2", "d2", "u2", "0"),
				Arrays.asList(video.getId(), video.getDate(), video.getAuthor(), video.getSource(), video.getSummary()));
		// Deleting by URL removes v2, which leaves v1 as the newest video.
		assertTrue(dao.deleteByColumn("videobrowe", "URL", "u2"));
		assertEquals("v1", ((ArticleDetail) dao.getVideoList("videobrowe").get(0)).getId());
	}

	@Test
	public void usersAndLoginStatus() {
		// The user is stored with login status 0, so no user counts as logged in yet.
		dao.insertUser("userinfo", "1", "anna", "pw", 0);
		assertTrue(dao.isUserExists("userinfo", "1"));
		assertFalse(dao.isUserExists("userinfo", "2"));
		assertNull(dao.getLoggedInUser());
		assertTrue(dao.updateLoginStatus("userinfo", "1", 1));
		UserInfo user = dao.getLoggedInUser();
		assertEquals(Arrays.asList("anna", "1", "pw"), Arrays.asList(user.getName(), user.getId(), user.getPassword()));
		// updateUser also writes the login status; passing 0 logs the user out again.
		assertTrue(dao.updateUser("userinfo", "1", "anna2", "pw2", 0));
		assertNull(dao.getLoggedInUser());
		// An unknown id updates no row, so the call returns false.
		assertFalse(dao.updateLoginStatus("userinfo", "9", 1));
	}
}
