/*
 * Runs the app's start as a user sees it and prints the main screen's five tab labels and the
 * first visible text of each feed row. It sets up the device and server with TestDevice.online,
 * lets SplashActivity's delay pass, builds MainActivity from the intent the splash started, then
 * waits for the feed to load before reading it.
 */
package yivi.technology.dailycarnews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yivi.technology.dailycarnews.activity.MainActivity;
import yivi.technology.dailycarnews.activity.SplashActivity;

/**
 * The app's start, run as Android runs it: SplashActivity, its 3 seconds, then the MainActivity
 * it opens, printing the main screen once the recommendation feed is shown.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		TestDevice.online();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the main looper's clock by 3 seconds runs the splash's delayed start of the
		// next screen without waiting in real time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Building from the captured intent gives MainActivity the same extras the splash passed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = (ListView) main.findViewById(R.id.list);
		// The adapter's count includes header and footer views, so more than two entries means
		// feed rows have arrived from the app's loading threads.
		TestDevice.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

		StringBuilder screen = new StringBuilder("== " + main.getClass().getSimpleName() + " ==\n");
		for (int id : new int[] { R.id.bar_one_text, R.id.bar_two_text, R.id.bar_three_text,
				R.id.bar_four_text, R.id.bar_five_text }) {
			screen.append("[").append(((TextView) main.findViewById(id)).getText()).append("] ");
		}
		screen.append("\n");
		ListAdapter adapter = list.getAdapter();
		// The loop starts after the header views and stops before the footers, so only feed rows
		// are printed.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			screen.append(" - ").append(firstText(adapter.getView(i, null, list))).append("\n");
		}
		System.out.println(screen);
	}

	/**
	 * Searches depth first for the first visible TextView with text; a hidden group is skipped
	 * with all its children, and null means none was found.
	 */
	private static CharSequence firstText(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE
				&& ((TextView) view).getText().length() > 0) {
			return ((TextView) view).getText();
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}
}
