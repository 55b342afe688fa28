package yivi.technology.dailycarnews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import newsserver.NewsServer;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.FileUtil;
import yivi.technology.dailycarnews.fragment.OriginalFragment;
import yivi.technology.dailycarnews.fragment.PicturesFragment;
import yivi.technology.dailycarnews.fragment.RecommendationFragment;
import yivi.technology.dailycarnews.fragment.VideoFragment;

/**
 * Puts Robolectric's device in the state the jobs assume: the news server's replacement
 * running, online on a connected Wi-Fi network, external storage mounted.
 */
public final class TestDevice {

	private TestDevice() {
	}

	/** The news server running, the app's statics as at a fresh start, online on Wi-Fi. */
	public static void online() {
		// Started first, because the app's requests go to it.
		NewsServer.start();
		// the app fixes its storage paths once a JVM, while Robolectric gives every test its own
		// folder: keep the device's storage where the app's statics point
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig.sdcardRoot));
		// FileUtil keeps its own copy with a trailing separator, matched here to the storage
		// directory.
		FileUtil.sdcardRoot = AppConfig.sdcardRoot + File.separator;
		reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// a real device names its Wi-Fi network type; Robolectric's leaves it null
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		setNetwork(wifi);
	}

	/** The app keeps statics from one test to the next in the same JVM: back to a fresh start. */
	public static void reset() {
		Constant.TEST = "";
		// Cleared so no database handle from an earlier test's application is reused.
		FavoriteDao.database = null;
		File[] cached = new File(AppConfig.sdcardRoot, "dailycarnews").listFiles();
		// listFiles gives null when the folder is missing, and the loop then does nothing.
		for (int i = 0; cached != null && i < cached.length; i++) {
			cached[i].delete();
		}
		// Back to 1, so the first load-more asks for page 2 again.
		ReflectionHelpers.setStaticField(RecommendationFragment.class, "pageNumber", 1);
		ReflectionHelpers.setStaticField(RecommendationFragment.class, "loadState", 0);
		ReflectionHelpers.setStaticField(VideoFragment.class, "pageNumber", 1);
		ReflectionHelpers.setStaticField(VideoFragment.class, "loadState", 0);
		ReflectionHelpers.setStaticField(OriginalFragment.class, "loadState", 0);
		ReflectionHelpers.setStaticField(OriginalFragment.class, "pageNumber", 1);
		ReflectionHelpers.setStaticField(PicturesFragment.class, "loadState", 0);
		ReflectionHelpers.setStaticField(PicturesFragment.class, "pageNumber", 1);
	}

	public static void offline() {
		// A null active network reads as no connection.
		setNetwork(null);
	}

	private static void setNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Runs the main looper until the condition holds; the loads run on the app's own threads. */
	public static void idleUntil(BooleanSupplier condition) {
		// 15 seconds of wall time, since the loads run on real threads rather than on the looper's
		// clock.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				// Gives the app's threads time to post results between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Drags a finger from y0 to y1 over the view, then lifts it. */
	public static void drag(View view, int y0, int y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		// Steps of 20 px: a drag from 100 to 300 sends ten moves, 120 to 300. A distance that is
		// not a multiple of 20 stops short, and the up event then jumps to y1.
		int step = y1 > y0 ? 20 : -20;
		for (int y = y0 + step; Math.abs(y - y0) <= Math.abs(y1 - y0); y += step) {
			// Event time advances 1 ms for each pixel dragged.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(y - y0), MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, y1, 0));
		// Runs whatever the release posted to the main looper before returning.
		shadowOf(getMainLooper()).idle();
	}
}
