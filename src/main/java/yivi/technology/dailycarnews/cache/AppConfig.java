/*
 * Holds process-wide settings and screen metrics as static fields that any class can read or
 * write, with no synchronization.
 */
package yivi.technology.dailycarnews.cache;

import android.content.Context;
import android.os.Environment;

import java.util.LinkedList;
import java.util.List;

/**
 * 系统全局配置类。
 * 
 */
public class AppConfig {

	public static Context appContext;

	public static String appName = "";

	public static String appId = "YOUR_APP_ID";

	public static boolean enabled = true;

	public static List activityStack = new LinkedList();

	/**
	 * Evaluated once when the class loads, so later changes to external storage are not reflected
	 * here.
	 */
	public static final String sdcardRoot = Environment
			.getExternalStorageDirectory().getPath();

	public static int index = 0;

	public static int screenWidth;

	public static int screenHeight;

	public static float screenDensity;

	public AppConfig() {
	}

}
