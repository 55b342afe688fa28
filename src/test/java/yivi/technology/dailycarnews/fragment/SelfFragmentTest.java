/*
 * Checks the self tab that SelfTab.open() brings up: the default nickname when nobody is logged
 * in, the screen each entry opens, the logged-in branch with its logout, and the cache-size label
 * with its clean action. SelfTab.tap clicks a view and checks which activity starts, returning
 * that intent so extras can be read. The cache test fills ImageCache's directory with files of set
 * lengths. The label is filled in some time after the tab opens, so the tests poll it with
 * idleUntil rather than reading it at once.
 */
package yivi.technology.dailycarnews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static yivi.technology.dailycarnews.SelfTab.tap;
import static yivi.technology.dailycarnews.SelfTab.text;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.SelfTab;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.activity.AboutActivity;
import yivi.technology.dailycarnews.activity.BasicInfoActivity;
import yivi.technology.dailycarnews.activity.FeedBackActivity;
import yivi.technology.dailycarnews.activity.LoginActivity;
import yivi.technology.dailycarnews.activity.MainActivity;
import yivi.technology.dailycarnews.activity.MyCollectionActivity;
import yivi.technology.dailycarnews.activity.VideoBroweActivity;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.ImageCache;

/** The self tab, its user branch and its image cache. */
@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void selfTabShowsTheNickAndOpensItsScreens() {
		// With no stored user the name shows the nick string and the exit entry is hidden.
		MainActivity main = SelfTab.open();
		assertEquals(main.getString(R.string.nick), text(main, R.id.name));
		assertEquals(View.GONE, main.findViewById(R.id.exit).getVisibility());
		// The size label gets its text after the tab opens; the taps start once it has some.
		TestDevice.idleUntil(() -> text(main, R.id.cachesize).length() > 0);
		// Logged out, both the name and the avatar lead to login.
		tap(main, R.id.name, LoginActivity.class);
		tap(main, R.id.personcenter_img, LoginActivity.class);
		tap(main, R.id.rel_collection, MyCollectionActivity.class);
		tap(main, R.id.rel_history, VideoBroweActivity.class);
		tap(main, R.id.rel_suggestion, FeedBackActivity.class);
		tap(main, R.id.rel_about, AboutActivity.class);
	}

	@Test
	public void loggedInUserIsShownUntilLogout() throws Exception {
		// storeLoggedIn returns the user's mid, which the profile intent must carry.
		String mid = SelfTab.storeLoggedIn("self-user", "pw17");
		MainActivity main = SelfTab.open();
		assertEquals("self-user", text(main, R.id.name));
		assertEquals(View.VISIBLE, main.findViewById(R.id.exit).getVisibility());
		// Logged in, the avatar opens the profile with mid, name and password as extras.
		Intent profile = tap(main, R.id.personcenter_img, BasicInfoActivity.class);
		assertEquals(mid, profile.getStringExtra("mid"));
		assertEquals("self-user", profile.getStringExtra("mname"));
		assertEquals("pw17", profile.getStringExtra("pwd"));

		// Logout takes effect at once, with no idle: default nick, exit hidden, no stored user,
		// and the name leads to login again.
		main.findViewById(R.id.exit).performClick();
		assertEquals(main.getString(R.string.nick), text(main, R.id.name));
		assertEquals(View.GONE, main.findViewById(R.id.exit).getVisibility());
		assertNull(new FavoriteDao(main).getLoggedInUser());
		tap(main, R.id.name, LoginActivity.class);
	}

	@Test
	public void cacheSizeIsInKilobytesBelowAMegabyteAndWholeMegabytesAboveAndCleanEmptiesIt() throws Exception {
		// offline, the feed downloads no pictures into the cache while it is measured
		TestDevice.offline();
		// The directory is created and emptied first, so only the files written here count toward
		// the size.
		File dir = new File(ImageCache.getCacheDir());
		dir.mkdirs();
		for (File f : dir.listFiles()) {
			f.delete();
		}
		// 300 * 1024 bytes is 300 KB, under a megabyte, so the label is in KB.
		sized(new File(dir, "a"), 300 * 1024);
		MainActivity first = SelfTab.open();
		TestDevice.idleUntil(() -> text(first, R.id.cachesize).equals("300KB"));

		// 3000 KB in all: whole megabytes of 1024 KB
		sized(new File(dir, "b"), 2700 * 1024);
		// A new MainActivity so that the size is measured again.
		MainActivity main = SelfTab.open();
		// 3000 / 1024 is about 2.93, shown as 2M: the fraction is dropped, not rounded.
		TestDevice.idleUntil(() -> text(main, R.id.cachesize).equals("2M"));

		main.findViewById(R.id.rel_clean).performClick();
		// The toast comes at once; the label reaches 0KB later.
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		TestDevice.idleUntil(() -> text(main, R.id.cachesize).equals("0KB"));
		// Cleaning empties the directory but keeps it.
		assertTrue(dir.isDirectory());
		assertEquals(0, dir.listFiles().length);
	}

	private static void sized(File file, long length) throws Exception {
		// Mode "rw" creates the file if needed, and setLength sizes it without writing any
		// content.
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			f.setLength(length);
		}
	}
}
