/*
 * Timer task that checks whether the search box holds text. It posts 1000 when it does and 1001
 * when it is empty to the activity's search handler, which toggles the delete layout.
 */
package yivi.technology.dailycarnews.activity;

import android.os.Message;

import java.util.TimerTask;

class SearchInputTimerTask extends TimerTask{

    final SearchActivity activity;

    SearchInputTimerTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The input length is read on the timer thread; only the visibility change is passed to
        // the handler.
        if(activity.searchInput.getText().length() != 0){
            Message message = new Message();
            message.what = 1000;
            activity.searchHandler.sendMessage(message);
        }else{
            Message message = new Message();
            message.what = 1001;
            activity.searchHandler.sendMessage(message);
        }
    }
}
