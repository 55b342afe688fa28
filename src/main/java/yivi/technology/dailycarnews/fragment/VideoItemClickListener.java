/*
 * Opens VideoActivity for a tapped video row. It reads the ArticleSummary at position minus one
 * because the list's first position is its header. The extras are paired as the code stands:
 * "title" holds getId, "img_url" holds getTitle, "url" holds the link, "des" the summary and
 * "isyc" the flag. "istg" is always "0".
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.activity.VideoActivity;
import yivi.technology.dailycarnews.model.ArticleSummary;

class VideoItemClickListener implements  AdapterView.OnItemClickListener{

	private final VideoFragment fragment;
	private final ArrayList videoList;
	VideoItemClickListener(VideoFragment fragment,ArrayList videoList){
		  this.fragment=fragment;
		  this.videoList=videoList;
	}
	@Override
	public void onItemClick(AdapterView arg0, View v, int position, long arg3) {
		// 列表带有头部视图，位置需减一
		Intent intent = new Intent(fragment.getActivity(), VideoActivity.class);
					intent.putExtra("url", ((ArticleSummary) videoList.get(position - 1)).getLink());
					intent.putExtra("title", ((ArticleSummary) videoList.get(position - 1)).getId());
					intent.putExtra("img_url", ((ArticleSummary) videoList.get(position - 1)).getTitle());
					
					intent.putExtra("des", ((ArticleSummary) videoList.get(position - 1)).getSummary());
					intent.putExtra("isyc", ((ArticleSummary) videoList.get(position - 1)).getIsyc());
					intent.putExtra("istg", "0");
					
					fragment.startActivity(intent);
	
	}

}
