/*
 * Reports the result of posting a comment from the article detail screen. A result string of "1"
 * shows a success toast and clears the comment input. Any other non-null string shows a failure
 * toast and keeps the typed text. A null result, and onFailure, both do nothing.
 */
package yivi.technology.dailycarnews.activity;

import android.view.Gravity;
import android.widget.Toast;

class CommentResultCallback implements LoadCallback {

    final ArticleDetailActivity activity;

    CommentResultCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(Object data, boolean isCached) {
        showCommentResult((String)data, isCached);
    }

    public void showCommentResult(String result, boolean isCached) {
        if(result != null){
            if("1".equals(result)){
                activity.toast = Toast.makeText(activity, "评论成功！ ", Toast.LENGTH_SHORT);
                // The toast is stored in the activity's shared toast field and placed centered,
                // 200 px below the middle.
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
                activity.ed_pinglun.setText("");
            }else{
                activity.toast = Toast.makeText(activity, "评论失败！ ", Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
            }
        }
    }
}
