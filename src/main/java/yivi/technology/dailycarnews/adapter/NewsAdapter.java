/*
 * Backs the news list with ArticleDetail items, each shown through one inflated row layout that
 * holds both a one-picture block and a three-picture block, with the item's category choosing
 * which is visible. Rows are reused through a NewsHolder kept as the view's tag, so findViewById
 * runs only on first inflation. Each picture goes through loadImage, which shows a cached bitmap
 * at once or a placeholder that NewsImageCallback may replace once loading finishes.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.ImageCache;
import yivi.technology.dailycarnews.model.ArticleDetail;

/**
 * 新闻列表分类显示图片
 * 
*/
public class NewsAdapter extends BaseAdapter {

	private Context context;
	// 要显示的数据
	private ArrayList items;

	/**
	 * Category 1 shows the single-picture block and 2 shows the three-picture block; any other
	 * value hits the default branch, so a recycled row keeps whatever it showed before.
	 */
	private final int typeSingle = 1;

	private final int typeThree = 2;
	private ArrayList imageUrls;
	/**
	 * Overwritten from the current item on every getView call, so it carries nothing from one row
	 * to the next.
	 */
	private int viewType;

	public NewsAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		notifyDataSetChanged();
	}

	public ArticleDetail getNewsItem(int position) {
		return (ArticleDetail) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The category must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException; for example "2" selects typeThree.
		viewType = Integer.valueOf(((ArticleDetail) items.get(position)).getCategory());
		NewsHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_pic_item, null);
			holder = new NewsHolder(this);
			holder.singleLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_single);
			holder.threeLayout = (LinearLayout) convertView
					.findViewById(R.id.lin_three);
			holder.singleTitle = (TextView) convertView
					.findViewById(R.id.img_title_single);
			holder.singleImage = (ImageView) convertView
					.findViewById(R.id.img_single);

			holder.threeImage0 = (ImageView) convertView
					.findViewById(R.id.item_image_0);
			holder.threeImage1 = (ImageView) convertView
					.findViewById(R.id.item_image_1);
			holder.threeImage2 = (ImageView) convertView
					.findViewById(R.id.item_image_2);
			holder.threeTitle = (TextView) convertView
					.findViewById(R.id.img_title_three);
			convertView.setTag(holder);
		} else {
			holder = (NewsHolder) convertView.getTag();
		}
		switch (viewType) {
		case typeSingle:
			// Both visibilities are set every time because a recycled row may last have shown the
			// other block.
			holder.singleLayout.setVisibility(View.VISIBLE);
			holder.threeLayout.setVisibility(View.GONE);
			// The title text comes from getId and the picture url from getDate, the same fields
			// FavoriteDao.getNewsList fills from the TITLE and IMG columns.
			String title = ((ArticleDetail) items.get(position)).getId();
			holder.singleTitle.setText(title);
			String imageUrl = ((ArticleDetail) items.get(position)).getDate();
			loadImage(imageUrl, holder.singleImage);
			break;

		case typeThree:
			// The comments list must hold at least three url strings, or get(2) throws
			// IndexOutOfBoundsException.
			imageUrls = ((ArticleDetail) items.get(position))
					.getComments();
			holder.singleLayout.setVisibility(View.GONE);
			holder.threeLayout.setVisibility(View.VISIBLE);
			holder.threeTitle.setText(((ArticleDetail) items.get(position)).getId());

			loadImage((String) imageUrls.get(0), holder.threeImage0);

			loadImage((String) imageUrls.get(1), holder.threeImage1);

			loadImage((String) imageUrls.get(2), holder.threeImage2);

			break;

		default:
			break;
		}

		return convertView;
	}

	/**
	 * 异步加载图片
	 * 
	 * @param imageUrl
	 *            图片url
	 * @param imageView
	 *            加载图片的ImageView
	 */
	public void loadImage(String imageUrl, ImageView imageView) {
		// The cache file name is the md5 of the url appended to the cache directory, so a given
		// url always maps to the same file and the same view tag.
		String absolutePath = ImageCache.getCacheDir()
				+ ImageCache.md5(imageUrl);
		// 将ImageView与当前url进行绑定
		imageView.setTag(absolutePath);
		// 通过imageLoader加载图片资源
		Bitmap bitmap = ImageCache.loadBitmap(absolutePath, imageUrl,
				new NewsImageCallback(NewsAdapter.this, imageView));
		// 若本地缓存存在这直接显示，否则显示默认图片
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.img01);
		}
	}
	
	
	
}
