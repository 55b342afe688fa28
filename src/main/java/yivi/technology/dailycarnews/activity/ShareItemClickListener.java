/*
 * Handles taps in ArticleDetailActivity's share list by position. Positions 0 to 3 share to Sina
 * Weibo, QQ, WeChat and WeChat Moments through ShareSDK, using the activity's shareText, shareFull
 * and shareWebpage helpers. Position 4 copies ArticleDetailActivity.shareUrl to the clipboard.
 * Each case first shows a centered toast stored in the activity's toast field, and any other
 * position does nothing.
 */
package yivi.technology.dailycarnews.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * handle share item click event for ArticleDetailActivity
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity whose toast field, context and share methods every case uses.
     */
    final ArticleDetailActivity activity;

    ShareItemClickListener(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions must follow the order of items in the share list; reordering that list without
        // changing these cases sends shares to the wrong target.
        switch (position) {
            case 0:
                activity.toast = Toast.makeText(activity.getApplicationContext(), "\u5206\u4eab\u5230\u65b0\u6d6a\u5fae\u535a",
                        Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
                activity.shareText(SinaWeibo.NAME);
                break;
            case 1:
                activity.toast = Toast.makeText(activity.getApplicationContext(), "\u5206\u4eab\u5230QQ\u597d\u53cb",
                        Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
                activity.shareFull(QQ.NAME);
                break;
            case 2:
                activity.toast = Toast.makeText(activity.getApplicationContext(), "\u5206\u4eab\u5230\u5fae\u4fe1\u597d\u53cb",
                        Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
                // The two WeChat cases call the same shareWebpage helper and differ only in the
                // platform NAME constant passed.
                activity.shareWebpage(Wechat.NAME);
                break;
            case 3:
                activity.toast = Toast.makeText(activity.getApplicationContext(), "\u5206\u4eab\u5230\u5fae\u4fe1\u670b\u53cb\u5708",
                        Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
                activity.shareWebpage(WechatMoments.NAME);
                break;
            case 4:
                activity.toast = Toast.makeText(activity.getApplicationContext(), "\u590d\u5236\u94fe\u63a5",
                        Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 200);
                activity.toast.show();
                // The static shareUrl has to be set by ArticleDetailActivity before this tap,
                // since its current value is what lands on the clipboard.
                ClipboardManager myClip = (ClipboardManager) activity.context.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                myClip.setText(ArticleDetailActivity.shareUrl);
                break;
        }
    }

}
