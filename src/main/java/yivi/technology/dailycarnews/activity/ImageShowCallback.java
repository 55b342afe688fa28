/*
 * Fills the image gallery screen from a loaded CommentResult. The title goes to the header. Each
 * KeyValue in the comment list adds its key to picList and its value to detailList, and a pager
 * adapter is built over picList. The two lists stay index-aligned, so page n shows picture n with
 * caption n; ImageShowPageListener relies on that when the page changes.
 */
package yivi.technology.dailycarnews.activity;

import java.util.ArrayList;

import yivi.technology.dailycarnews.adapter.ImagePagerAdapter;
import yivi.technology.dailycarnews.model.CommentResult;
import yivi.technology.dailycarnews.model.KeyValue;

class ImageShowCallback implements LoadCallback {

    final ImageShowActivity activity;

    ImageShowCallback(ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isCached) {
        showImages((CommentResult)data, isCached);
    }

    @Override
    public void onFailure() {

    }

    public void showImages(CommentResult result, boolean isCached) {
        if(result != null){
            ArrayList list = result.getComments();
            activity.photoTitle.setText(result.getTitle());
            for(int i = 0; i < list.size(); i++){
                // Entries are appended, not replaced, so a second successful call adds to the
                // lists the activity already holds.
                activity.picList.add(((KeyValue)list.get(i)).getKey());
                activity.detailList.add(((KeyValue)list.get(i)).getValue());

            }
            // With no pictures, no adapter is set and the counter and caption keep their previous
            // text. With 5 pictures, the counter starts at "1/5" and the caption is detailList
            // entry 0.
            if(activity.picList != null && activity.picList.size() != 0){
                activity.pageNumber.setText("1/" + activity.picList.size());
                activity.photoContent.setText(activity.detailList.get(0));
                activity.adapter = new ImagePagerAdapter(activity.getApplicationContext(), activity.picList);
                activity.pager.setAdapter(activity.adapter);
            }
            // The page listener is attached even when the list is empty.
            activity.pager.setOnPageChangeListener(new ImageShowPageListener(this));

        }

    }
}
