/*
 * Caches the views of one news row, looked up once when the row is inflated and kept as its tag.
 * Only one of the two layouts is visible at a time.
 */
package yivi.technology.dailycarnews.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsHolder {
	
	final NewsAdapter adapter;
	
	public LinearLayout singleLayout;// 只有一张图片时
	public LinearLayout threeLayout;// 显示三张图片

	public TextView singleTitle;
	public ImageView singleImage;

	public ImageView threeImage0;
	public ImageView threeImage1;
	public ImageView threeImage2;
	
	public TextView threeTitle;
	
	NewsHolder(NewsAdapter newsAdapter){
		adapter = newsAdapter;
	}

}
