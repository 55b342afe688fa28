/*
 * Opens VideoActivity for a tapped row of the video browse list and passes the row's fields as
 * intent extras.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VideoBroweItemClick implements AdapterView.OnItemClickListener{
    final VideoBroweActivity activity;

    VideoBroweItemClick(VideoBroweActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplicationContext(), VideoActivity.class);
        // The getters do not match the keys by name. title comes from getId, des from getAuthor,
        // url from getSource, img_url from getDate and isyc from getSummary. No aid, class1 or
        // time extras are sent.
        String title = activity.dataList.get(position).getId();
        String des = activity.dataList.get(position).getAuthor();
        String url = activity.dataList.get(position).getSource();
        String imgUrl = activity.dataList.get(position).getDate();
        String isyc = activity.dataList.get(position).getSummary();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("des", des);
        intent.putExtra("isyc", isyc);
        // istg is always the fixed string "0" here rather than a value from the row.
        intent.putExtra("istg", "0");
        activity.startActivity(intent);
    }

}
