/*
 * Opens the article detail screen for a tapped recommendation row, copying the item's fields into
 * intent extras.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.model.ArticleDetail;

class RecommendationItemClickListener implements
		AdapterView.OnItemClickListener {
	final RecommendationFragment fragment;

	RecommendationItemClickListener(final RecommendationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		Intent intent = new Intent(fragment.getActivity(),
				ArticleDetailActivity.class);
		// Position 2 maps to listData index 0; lower positions would give a negative index.
		int index = position - 2;
		String title = ((ArticleDetail) fragment.listData.get(index)).getId();
		String aid = ((ArticleDetail) fragment.listData.get(index)).getContent();

		String des = ((ArticleDetail) fragment.listData.get(index)).getAuthor();
		String url = ((ArticleDetail) fragment.listData.get(index)).getSource();
		String imgUrl = ((ArticleDetail) fragment.listData.get(index)).getDate();
		String isyc = ((ArticleDetail) fragment.listData.get(index)).getSummary();
		String istg = ((ArticleDetail) fragment.listData.get(index)).getUrl();
		String time = ((ArticleDetail) fragment.listData.get(index)).getTag();
		String class1 = ((ArticleDetail) fragment.listData.get(index)).getLabel();
		// Extras come from the getters as written: url from getSource, title from getId, aid from
		// getContent, img_url from getDate, des from getAuthor, isyc from getSummary, istg from
		// getUrl, time from getTag, class1 from getLabel.
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("aid", aid);
		intent.putExtra("img_url", imgUrl);
		intent.putExtra("des", des);
		intent.putExtra("isyc", isyc);
		// Unlike the original-articles list, istg here comes from the item instead of a fixed "0".
		intent.putExtra("istg", istg);
		intent.putExtra("time", time);
		intent.putExtra("class1", class1);
		fragment.startActivity(intent);

	}
}
