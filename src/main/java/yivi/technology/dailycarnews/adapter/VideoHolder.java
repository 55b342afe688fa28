/*
 * Keeps the five views of one video row, looked up once at inflation and reused through the row's
 * tag.
 */
package yivi.technology.dailycarnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视频列表项控件持有类
 *
 */
class VideoHolder {

	final VideoAdapter adapter;
	
	public TextView title;
	public ImageView carImage;
	public TextView description;
	public TextView time;
	public TextView originalTag;
	
	VideoHolder(VideoAdapter videoAdapter){
		adapter = videoAdapter;
	}
}
