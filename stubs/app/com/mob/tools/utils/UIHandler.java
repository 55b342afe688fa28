// Stand-in for the share and sign-in service's helper that hands a message on to the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	/** Posts msg to the main looper, where callback handles it. */
	public static void sendMessage(Message msg, Handler.Callback callback) {
		new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
