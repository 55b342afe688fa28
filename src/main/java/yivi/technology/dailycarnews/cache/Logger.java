/*
 * Thin wrappers over android.util.Log: info logs under one fixed tag, and the other two methods
 * take the tag from the caller.
 */
package yivi.technology.dailycarnews.cache;

import android.util.Log;

public class Logger {
	static String tag = "AndroidFrameWorkTag";
	
	public static void info(String msg){
		infoWithTag(tag,msg);
	}
	
	public static void infoWithTag(String tag,String msg){
		Log.i(tag, msg);
	}
	
	public static void error(String tag,String msg){
		Log.e(tag, msg);
	}
	
}
