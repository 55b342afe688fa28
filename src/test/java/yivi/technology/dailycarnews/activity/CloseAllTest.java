/*
 * Checks that one "kill_activity_action" broadcast finishes several open screens at once: main,
 * article, video, search and about. All five are built and resumed first. The broadcast is then
 * sent and the main looper drained, so the receivers have run before any check.
 */
package yivi.technology.dailycarnews.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yivi.technology.dailycarnews.TestDevice;

/** The close-all broadcast. */
@RunWith(RobolectricTestRunner.class)
public class CloseAllTest {

	@Test
	public void killBroadcastFinishesEveryOpenScreen() {
		TestDevice.online();
		Activity[] open = { Robolectric.buildActivity(MainActivity.class).setup().get(),
				Screens.open(ArticleDetailActivity.class, "101", "宝马新款上市"),
				Screens.open(VideoActivity.class, "301", "宝马视频试驾"),
				Robolectric.buildActivity(SearchActivity.class).setup().get(),
				Robolectric.buildActivity(AboutActivity.class).setup().get() };
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("kill_activity_action"));
		shadowOf(getMainLooper()).idle();
		for (Activity a : open) {
			// The class's simple name labels a failure, so the message names the screen that
			// stayed open.
			assertTrue(a.getClass().getSimpleName(), a.isFinishing());
		}
	}
}
