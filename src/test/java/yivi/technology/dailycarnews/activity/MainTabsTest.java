/*
 * Covers the splash screen's timed hand-over to MainActivity, the five bottom tabs, and the
 * double-Back exit. The tab test clicks each tab in a fixed order and checks the fragment in
 * main_center, the bar colours, and which tab views still take clicks. The Back test advances the
 * main looper's clock past the two-second window. It catches the exit through a SecurityManager
 * that turns System.exit into an exception.
 */
package yivi.technology.dailycarnews.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.TestDevice;
import yivi.technology.dailycarnews.fragment.OriginalFragment;
import yivi.technology.dailycarnews.fragment.PicturesFragment;
import yivi.technology.dailycarnews.fragment.RecommendationFragment;
import yivi.technology.dailycarnews.fragment.SelfFragment;
import yivi.technology.dailycarnews.fragment.VideoFragment;

/** The start and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Before
	public void setUp() {
		TestDevice.online();
	}

	@Test
	public void splashOpensMainAfterThreeSecondsAndFinishes() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TextView name = (TextView) ((ViewGroup) shadowOf(splash).getContentView()).getChildAt(0);
		assertEquals(splash.getString(R.string.app_name), name.getText().toString());
		// Nothing has started at 2900 ms, and the next 100 ms reaches 3000 ms where the start
		// fires, pinning the delay between 2.9 and 3 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void eachTabShowsItsFragmentAndLocksItself() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first tap goes to tab two, so every tab, the first one last, is reached by a change.
		// The taps hit a text, an icon or a layout, and each of these forwards the click.
		int[] taps = { R.id.bar_two_text, R.id.bar_three, R.id.bar_four_layout, R.id.bar_five, R.id.bar_one_text };
		Class[] shown = { OriginalFragment.class, VideoFragment.class, PicturesFragment.class, SelfFragment.class,
				RecommendationFragment.class };
		int[][] tabs = { { R.id.bar_two_layout, R.id.bar_two, R.id.bar_two_text },
				{ R.id.bar_three_layout, R.id.bar_three, R.id.bar_three_text },
				{ R.id.bar_four_layout, R.id.bar_four, R.id.bar_four_text },
				{ R.id.bar_five_layout, R.id.bar_five, R.id.bar_five_text },
				{ R.id.bar_one_layout, R.id.bar_one, R.id.bar_one_text } };
		int sel = main.getResources().getColor(R.color.main_bottom_sel_bg);
		int unsel = main.getResources().getColor(R.color.main_bottom_unsel_bg);
		List<Fragment> added = new ArrayList<Fragment>();
		for (int i = 0; i < taps.length; i++) {
			main.findViewById(taps[i]).performClick();
			shadowOf(getMainLooper()).idle();
			Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.main_center);
			assertEquals(shown[i], top.getClass());
			added.add(top);
			// The fragment's root view must sit directly inside main_center.
			assertSame(main.findViewById(R.id.main_center), top.getView().getParent());
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j ? sel : unsel,
						((ColorDrawable) main.findViewById(tabs[j][0]).getBackground()).getColor());
				for (int id : tabs[j]) {
					// A selected tab's layout, icon and text all stop taking clicks, and all take
					// clicks again once another tab is selected.
					assertEquals(i != j, main.findViewById(id).isClickable());
				}
			}
		}
		// the feeds' loads end before the next test
		for (Fragment f : added) {
			// Only fragments whose view has a pro progress view are waited on, until that view
			// leaves VISIBLE.
			if (f.getView().findViewById(R.id.pro) != null) {
				TestDevice.idleUntil(() -> f.getView().findViewById(R.id.pro).getVisibility() != View.VISIBLE);
			}
		}
	}

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		// the window closes after 2 s: the next Back only warns again
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
		// The reset makes the next assert read the toast from this second Back, not the first one.
		ShadowToast.reset();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
		// checkPermission is emptied so that installing the manager and other checks pass.
		// checkExit throws, so System.exit(0) unwinds to the catch with the status in the message.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			back(main);
			fail("the second Back within 2 s did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally, so later tests run under the previous manager even if the
			// assert fails.
			System.setSecurityManager(before);
		}
	}

	private static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
