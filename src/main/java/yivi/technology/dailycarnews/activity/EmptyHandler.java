/*
 * Handler that ignores every message; SplashActivity only posts a delayed runnable through it.
 */
package yivi.technology.dailycarnews.activity;

import android.os.Handler;
import android.os.Message;

class EmptyHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
    }

}
