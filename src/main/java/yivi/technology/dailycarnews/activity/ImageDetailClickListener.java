/*
 * Click handler that calls the activity's initData again, so each click repeats the image detail
 * screen's data loading.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;

class ImageDetailClickListener implements View.OnClickListener{

    final ImageDetailActivity activity;

    ImageDetailClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
