/*
 * Backs the video list with ArticleSummary items, filling one row per item with a title,
 * description, time, an original marker and a picture. Rows are reused through a VideoHolder kept
 * as the view's tag. The picture comes from ImageCache: a cached bitmap shows at once, otherwise a
 * placeholder is set and VideoImageCallback may replace it later.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.ImageCache;
import yivi.technology.dailycarnews.model.ArticleSummary;

/**
 * 新闻列表视频显示实现类
 * 
*/
public class VideoAdapter extends BaseAdapter {

	private Context context;
	// 要显示的数据
	private ArrayList items;

	/**
	 * @param context
	 *            传递过来的上下文参数
	 * @param items
	 *            要显示的数据是ArticleSummary的集合
	 */
	public VideoAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		notifyDataSetChanged();
	}

	public ArticleSummary getVideoItem(int position) {
		return (ArticleSummary) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideoItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_video_item, null);
			holder = new VideoHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.img_title);
			holder.carImage = (ImageView) convertView.findViewById(R.id.img_car);
			holder.description = (TextView) convertView.findViewById(R.id.img_des);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			holder.originalTag = (TextView) convertView
					.findViewById(R.id.original_one);
			convertView.setTag(holder);
		} else {
			holder = (VideoHolder) convertView.getTag();
		}
		// The title is read from getId, the description from getSummary and the time line from
		// getDate.
		String title = ((ArticleSummary) items.get(position)).getId();
		holder.title.setText(title);
		String imgDes = ((ArticleSummary) items.get(position)).getSummary();
		holder.description.setText(imgDes);
		String imgTime = ((ArticleSummary) items.get(position)).getDate();
		holder.time.setText(imgTime);
		// The "1".equals form treats a null flag as not marked and hides the tag. Both branches
		// set visibility because a recycled row may still show the previous item's state.
		if ("1".equals(((ArticleSummary) items.get(position)).getIsyc())) {
			holder.originalTag.setVisibility(View.VISIBLE);
		} else {
			holder.originalTag.setVisibility(View.GONE);
		}
		// The picture is keyed on getTitle, which is the string passed to loadBitmap as the image
		// url. Its md5 names the cache file.
		String absolutePath = ImageCache.getCacheDir()
				+ ImageCache.md5(((ArticleSummary) items.get(position)).getTitle());
		// The tag is set before loadBitmap so a VideoImageCallback arriving later can check
		// whether this view still belongs to the same item.
		holder.carImage.setTag(absolutePath);
		// 图片以string类型传递过来
		Bitmap bitmap = ImageCache.loadBitmap(absolutePath, ((ArticleSummary) items
				.get(position)).getTitle(), new VideoImageCallback(
				VideoAdapter.this, holder.carImage));
		if (bitmap != null) {
			holder.carImage.setImageBitmap(bitmap);
		} else {
			holder.carImage.setImageResource(R.drawable.img01);
		}

		return convertView;
	}
}
