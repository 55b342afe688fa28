/*
 * Message 0 resets the main activity's exitPending flag; any other code is ignored, and the
 * handler changes nothing besides that flag.
 */
package yivi.technology.dailycarnews.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                activity.exitPending = false;
                break;
        }
    }
}
