/*
 * Builds rows for a raw list of ArticleDetail items in list_original_item and reuses their views
 * through an OriginalViewHolder tag. Each row shows a source line built from the label and two "1"
 * flags. Its text comes from getId, getAuthor and getTag, and its picture from the URL in getDate.
 * Pictures load through ImageCache: the image view's tag is set to the cache key first, and
 * OriginalImageListener applies a later result only while that tag still matches.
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
import yivi.technology.dailycarnews.model.ArticleDetail;

public class OriginalAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;// 数据集合

	public ArticleDetail getNews(int position) {
		return (ArticleDetail) items.get(position);
	}

	public OriginalAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

    /**
     * The key is the cache directory joined with ImageCache.md5 of the URL and is set as the tag
     * before loadBitmap, so the listener has something to compare with; a bitmap returned at once
     * is shown, otherwise the placeholder img01 stays.
     */
    public void loadImage(String url, ImageView imageView ) {
        String uriKey = ImageCache.getCacheDir().concat(ImageCache.md5(url));
        imageView.setTag(uriKey);
        Bitmap bitmap = ImageCache.loadBitmap(uriKey, url, new OriginalImageListener(this, imageView));
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.img01);
        }
    }
    
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 /**
	  * True only for a non-null, non-empty string; a string of spaces counts as non-empty.
	  */
	 boolean isNotEmpty(String s){
    	return s!=null&&!"".equals(s); 
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OriginalViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.list_original_item, null);
			holder = new OriginalViewHolder(this);
			// 样式一
			holder.titleView = (TextView) convertView.findViewById(R.id.img_title);
			holder.carImage = (ImageView) convertView
					.findViewById(R.id.img_car);
			holder.descView = (TextView) convertView.findViewById(R.id.img_des);
			holder.sourceView = (TextView) convertView
					.findViewById(R.id.original);
			holder.createTime = (TextView) convertView.findViewById(R.id.creattime);
			convertView.setTag(holder);
		} else {
			holder = (OriginalViewHolder) convertView.getTag();
		}
		ArticleDetail article = ((ArticleDetail) items.get(position));
		String source=article.getLabel();
		if(!isNotEmpty(source)) source="";
		// Summary "1" with url not "1" prefixes 原创 and a tab. Url "1" prefixes 原创, a tab, 推广 and a
		// tab, whatever summary holds, so label "X" shows 原创, tab, 推广, tab, X. Otherwise the label
		// stands alone.
		if("1".equals(article.getSummary()) && !"1".equals(article.getUrl())){
			
			source="原创"+"	"+source;
		}
		if("1".equals(article.getUrl())){
			source="原创"+"	"+"推广"+"	"+source;
		}
		holder.sourceView.setText(source
				);
		
		String title = article.getId();
		holder.titleView.setText(title);
		String des = article.getAuthor();
		String createTime = article.getTag();
		holder.createTime.setText(createTime);
		// Appending "" turns a null description into the text "null".
		holder.descView.setText(des+"");
		String imageUrl  = article.getDate();
        // Without a URL no load starts: the row shows the placeholder, and its tag is cleared so
        // that a load begun for its previous article is dropped.
        if(!"".equals(imageUrl) && imageUrl != null){
            loadImage(imageUrl, holder.carImage);
        } else {
            holder.carImage.setTag(null);
            holder.carImage.setImageResource(R.drawable.img01);
        }
		return convertView;
	}

}
