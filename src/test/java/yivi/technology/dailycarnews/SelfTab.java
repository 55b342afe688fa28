package yivi.technology.dailycarnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import yivi.technology.dailycarnews.activity.MainActivity;
import yivi.technology.dailycarnews.cache.FavoriteDao;

/**
 * The self tab as the user reaches it, and the users the tests of its screens need.
 */
public final class SelfTab {

	private SelfTab() {
	}

	/** MainActivity with its fifth tab chosen. */
	public static MainActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle then runs whatever the click posted to the main looper before the screen is read.
		main.findViewById(R.id.bar_five).performClick();
		shadowOf(getMainLooper()).idle();
		return main;
	}

	/** Taps the view and returns the intent it started, checking the screen it names. */
	public static Intent tap(Activity activity, int id, Class<?> expected) {
		activity.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
		// This takes the next recorded intent. If the tap started nothing it is null, and the next
		// line throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Registers the name on the news server, as reg.php is called, and returns its mid. */
	public static String registerOnServer(String name, String password) throws Exception {
		// Name and password go into the query unescaped, so they should hold only characters
		// allowed in a URL.
		URL url = new URL("http://www.newsapp.example/sjpp/reg.php?mname=" + name + "&password=" + password);
		try (InputStream in = url.openStream()) {
			// ISO-8859-1 maps each byte to one char, so only ASCII fields come through as sent.
			JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
			assertEquals("1", reply.getString("isreg"));
			return reply.getString("mid");
		}
	}

	/** A user registered on the server and stored on the device as logged in. */
	public static String storeLoggedIn(String name, String password) throws Exception {
		String mid = registerOnServer(name, password);
		// Stored with the server's mid so the device's user matches the account; 1 is the
		// logged-in flag.
		new FavoriteDao(RuntimeEnvironment.getApplication()).insertUser("userinfo", mid, name, password, 1);
		return mid;
	}
}
