/*
 * Shows the search screen's delete layout on message 1000 and hides it on 1001; other codes are
 * ignored. SearchInputTimerTask posts these codes from its timer thread, so the view change
 * happens on this handler's thread.
 */
package yivi.technology.dailycarnews.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchHandler extends Handler{

    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1000){
            activity.deleteLayout.setVisibility(View.VISIBLE);
        }else if(msg.what == 1001){
            activity.deleteLayout.setVisibility(View.GONE);
        }
    }
}
