/*
 * Opens ArticleDetailActivity for a tapped collection row and copies that row's fields into intent
 * extras.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener{

    final MyCollectionActivity activity;

    CollectionItemClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataList directly, so dataList must stay in the same order as the rows
        // the list view shows.
        Intent intent = new Intent(activity.getApplicationContext(), ArticleDetailActivity.class);
        // The getters do not match the extra keys by name. title comes from getId, aid from
        // getContent, des from getAuthor, url from getSource, img_url from getDate, isyc from
        // getSummary, class1 from getLabel, time from getTag and istg from getUrl. Changing one
        // side alone shifts which value the detail screen reads under each key.
        String title = activity.dataList.get(position).getId();
        String articleId = activity.dataList.get(position).getContent();
        String des = activity.dataList.get(position).getAuthor();
        String url = activity.dataList.get(position).getSource();
        String imgUrl = activity.dataList.get(position).getDate();
        String isyc = activity.dataList.get(position).getSummary();
        String label = activity.dataList.get(position).getLabel();
        String tag = activity.dataList.get(position).getTag();
        String istg = activity.dataList.get(position).getUrl();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("aid", articleId);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("des", des);
        intent.putExtra("isyc", isyc);
        intent.putExtra("istg", istg);
        intent.putExtra("class1", label);
        intent.putExtra("time", tag);
        activity.startActivity(intent);
    }
}
