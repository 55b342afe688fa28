// Stand-in for the share and sign-in service's entry point: no service is reached; it hands out
// one stand-in Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	/** Nothing to set up: the stand-in talks to no service. */
	public static void initSDK(Context context) {
	}

	/** The same platform for the same name, so a sign-in's user id lives on. */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** Usage statistics are not collected by the stand-in. */
	public static void logDemoEvent(int event, Platform platform) {
	}
}
