/*
 * Builds a version 2 database file by hand under the app's database name, then opens it through
 * FavoriteDao so that it is upgraded to version 3. The first test fills all four old tables and
 * checks that each row reads back through the DAO. It then checks that the upgraded news table
 * accepts and returns a class. The second test starts from a news table that already has CLASS1,
 * and the upgrade must still reach version 3 and keep that value.
 */
package yivi.technology.dailycarnews.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.model.ArticleDetail;

/** The app's database at schema version 3, an older one upgraded keeping its rows. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestDevice.online();
	}

	/** A version 2 database; its news table has the columns given after TIME. */
	private SQLiteDatabase version2(String newsColumns) {
		// The databases directory may not exist yet in a fresh run, so it is created before the
		// file is opened.
		context.getDatabasePath("dailycarnews.db").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("dailycarnews.db"), null);
		// newsColumns is spliced in just before ISYC, so it must be empty or end with a comma.
		old.execSQL("CREATE TABLE news (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,TITLE TEXT NOT NULL, IMG TEXT,DES CHAR(512), URL CHAR(512),_ID CHAR NOT NULL, ISTG CHAR NOT NULL DEFAULT 0,TIME CHAR(64)," + newsColumns + "ISYC CHAR NOT NULL DEFAULT 0)");
		old.execSQL("CREATE TABLE videobrowe (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,TITLE TEXT NOT NULL, IMG TEXT,DES CHAR(512), URL CHAR(512),ISTG CHAR NOT NULL DEFAULT 0,ISYC CHAR NOT NULL DEFAULT 0)");
		old.execSQL("CREATE TABLE userinfo (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,MID TEXT NOT NULL, MNAME TEXT NOT NULL, ISLOGIN INTEGER NOT NULL DEFAULT 0,PWD TEXT)");
		old.execSQL("CREATE TABLE searchrecord (ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,CONTENT TEXT NOT NULL)");
		// Recording version 2 means that opening at version 3 counts as an upgrade rather than a
		// fresh create.
		old.setVersion(2);
		return old;
	}

	@Test
	public void olderDatabaseIsUpgradedKeepingItsRows() {
		// before news had CLASS1
		SQLiteDatabase old = version2("");
		old.execSQL("INSERT INTO news (TITLE,IMG,DES,URL,_ID,ISTG,TIME,ISYC) VALUES ('t','i','d','u','101','0','2015','1')");
		old.execSQL("INSERT INTO videobrowe (TITLE,IMG,DES,URL,ISTG,ISYC) VALUES ('v','vi','vd','vu','0','1')");
		old.execSQL("INSERT INTO userinfo (MID,MNAME,ISLOGIN,PWD) VALUES ('7','olduser',1,'pw')");
		old.execSQL("INSERT INTO searchrecord (CONTENT) VALUES ('宝马')");
		old.execSQL("INSERT INTO searchrecord (CONTENT) VALUES ('试驾')");
		// This handle is closed before FavoriteDao opens the same file.
		old.close();

		FavoriteDao dao = new FavoriteDao(context);
		// FavoriteDao.database is a static field, set once the DAO has been built.
		assertEquals(3, FavoriteDao.database.getVersion());
		ArrayList news = dao.getNewsList("news");
		ArticleDetail article = (ArticleDetail) news.get(0);
		// The getter mapping is shifted: id holds TITLE, content holds _ID and tag holds TIME,
		// while label is empty for a row stored before CLASS1 existed.
		assertEquals(Arrays.asList("t", "101", "2015", ""),
				Arrays.asList(article.getId(), article.getContent(), article.getTag(), article.getLabel()));
		assertEquals("vu", ((ArticleDetail) dao.getVideoList("videobrowe").get(0)).getSource());
		assertEquals("olduser", dao.getLoggedInUser().getName());
		// Search history comes back newest first: 试驾 was inserted last.
		assertEquals(Arrays.asList("试驾", "宝马"), dao.getSearchHistory());
		// the upgraded news table takes favourites with their class
		dao.insertArticle("news", "102", "t2", "i", "d", "u", "0", "0", "新车", "2016");
		assertEquals("新车", ((ArticleDetail) dao.getNewsList("news").get(0)).getLabel());
	}

	@Test
	public void olderDatabaseWhoseNewsHasItsClassIsUpgradedToo() {
		SQLiteDatabase old = version2("CLASS1 CHAR(32),");
		// Only TITLE, _ID and CLASS1 are given; the other columns take their defaults or null.
		old.execSQL("INSERT INTO news (TITLE,_ID,CLASS1) VALUES ('t','101','新车')");
		old.close();

		FavoriteDao dao = new FavoriteDao(context);
		assertEquals(3, FavoriteDao.database.getVersion());
		assertEquals("新车", ((ArticleDetail) dao.getNewsList("news").get(0)).getLabel());
	}
}
