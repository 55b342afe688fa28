/*
 * Opens the article detail screen for a tapped row in the original-articles list, copying the
 * item's fields into intent extras.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.model.ArticleDetail;

class OriginalItemClickListener implements AdapterView.OnItemClickListener {

	final OriginalFragment fragment;
	OriginalItemClickListener(final OriginalFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		Intent intent = new Intent(fragment.getActivity(), ArticleDetailActivity.class);
		// The row position is offset by two, so position 2 reads newsList index 0; positions below
		// 2 would give a negative index.
		String title = ((ArticleDetail) fragment.newsList.get(position - 2)).getId();
		String aid = ((ArticleDetail) fragment.newsList.get(position - 2)).getContent();

		String des = ((ArticleDetail) fragment.newsList.get(position - 2)).getAuthor();
		String url = ((ArticleDetail) fragment.newsList.get(position - 2)).getSource();
		String imgUrl = ((ArticleDetail) fragment.newsList.get(position - 2)).getDate();
		String isyc = ((ArticleDetail) fragment.newsList.get(position - 2)).getSummary();
		String time = ((ArticleDetail) fragment.newsList.get(position - 2)).getTag();
		String class1 = ((ArticleDetail) fragment.newsList.get(position - 2)).getLabel();
		// Extras come from the getters as written: url from getSource, title from getId, aid from
		// getContent, img_url from getDate, des from getAuthor, isyc from getSummary, time from
		// getTag, class1 from getLabel.
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("aid", aid);
		intent.putExtra("img_url", imgUrl);
		intent.putExtra("des", des);
		intent.putExtra("isyc", isyc);
		// For this list, istg is always the fixed string "0".
		intent.putExtra("istg", "0");
		intent.putExtra("class1", class1);
		intent.putExtra("time", time);
		fragment.startActivity(intent);
	}

}
