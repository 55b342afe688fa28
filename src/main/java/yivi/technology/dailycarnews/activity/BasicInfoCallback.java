/*
 * Shows a loaded list on the basic-info screen. On success it builds a BasicInfoAdapter over the
 * list and sets it on the activity's list view. On failure it reveals the no-network view and sets
 * the tap-to-reload prompt.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;

import java.util.ArrayList;

import yivi.technology.dailycarnews.adapter.BasicInfoAdapter;

class BasicInfoCallback implements LoadCallback {

    final BasicInfoActivity activity;

    BasicInfoCallback(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isCached) {
        showBasicInfo((ArrayList)data, isCached);
    }

    @Override
    public void onFailure() {
        activity.findbook_no_net.setVisibility(View.VISIBLE);
        activity.tipText.setText("点击屏幕，重新加载");
    }

    public void showBasicInfo(ArrayList data, boolean isCached) {
        // A null result leaves the current adapter untouched, and isCached is not used on this
        // path.
        if(data != null){
            activity.infoAdapter = new BasicInfoAdapter(activity.getApplicationContext(),
                    activity.infoText, data);
            activity.infoListView.setAdapter(activity.infoAdapter);

        }

    }
}
