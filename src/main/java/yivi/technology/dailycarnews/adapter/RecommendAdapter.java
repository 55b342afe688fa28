/*
 * Fills recommendation rows from ArticleDetail items, each drawn in one of three styles chosen by
 * the number in getCategory. Every row inflates the same list_recommend_item layout, which holds
 * all three sections. getView shows one section and hides the other two, so a recycled row can
 * change style. Images go through loadImage, which tags each view with its cache key so
 * RecommendImageListener ignores results meant for an earlier item.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.ImageCache;
import yivi.technology.dailycarnews.cache.Logger;
import yivi.technology.dailycarnews.model.ArticleDetail;

/**
 * 推荐适配器
 * 
 */
public class RecommendAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;// 数据集合
	/**
	 * Category values: 1 shows rel_one with one picture and a date, 2 shows rel_three with three
	 * pictures, and 3 shows rel_tg with one picture taken from getPicture.
	 */
	private final int TYPE_ONE = 1;// 单条新闻布局类型（有图）
	private final int TYPE_TWO = 2;// 三图新闻布局类型
	private final int TYPE_THREE = 3;// 样式三布局类型
	/**
	 * Picture URL list of the row most recently drawn in style two, overwritten on each such call.
	 */
	private ArrayList imageUrls;
	/**
	 * Written at the start of each getView and read by its switch; it carries no meaning from one
	 * call to the next.
	 */
	private int viewType;

	public ArticleDetail getNews(int position) {
		return (ArticleDetail) items.get(position);
	}

	/**
	 * Uses the cache directory plus ImageCache.md5(url) as the key and sets it as the tag before
	 * loadBitmap; a bitmap returned at once is shown, otherwise the placeholder img01 stays until
	 * the listener gets a result for this same tag.
	 */
	public void loadImage(String url, ImageView imageView ) {
        String uriKey = ImageCache.getCacheDir().concat(ImageCache.md5(url));
        imageView.setTag(uriKey);
        Bitmap bitmap = ImageCache.loadBitmap(uriKey, url, new RecommendImageListener(this, imageView));
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.img01);
        }
    }
	
	public RecommendAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		notifyDataSetChanged();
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
	 boolean isNotEmpty(String s){
    	return s!=null&&!"".equals(s); 
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A category that is not a whole number makes Integer.valueOf throw NumberFormatException.
		// A number other than 1, 2 or 3 matches no case, so the row keeps the section visibility
		// and text it was inflated or last recycled with.
		viewType = Integer.valueOf(((ArticleDetail) items.get(position))
				.getCategory());
		Logger.infoWithTag("TYPE", "position--" + position + "---type---"
				+ viewType);

		RecommendViewHolder holder = null;

		// Views for all three styles are looked up once per inflated row, since a recycled row may
		// be asked to draw any style.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.list_recommend_item, null);
			holder = new RecommendViewHolder(this);

			holder.layoutOne = (RelativeLayout) convertView
					.findViewById(R.id.rel_one);
			holder.layoutThree = (RelativeLayout) convertView
					.findViewById(R.id.rel_three);
			holder.layoutTg = (RelativeLayout) convertView
					.findViewById(R.id.rel_tg);
			holder.createTime = (TextView) convertView.findViewById(R.id.creattime);
			// 样式一
			holder.titleOne = (TextView) convertView
					.findViewById(R.id.img_title);
			holder.carImage = (ImageView) convertView
					.findViewById(R.id.img_car);
			holder.descOne = (TextView) convertView.findViewById(R.id.img_des);
			holder.sourceOne = (TextView) convertView
					.findViewById(R.id.original_one);

			// 样式二
			holder.abstractText = (TextView) convertView
					.findViewById(R.id.item_abstract);
			holder.image0 = (ImageView) convertView
					.findViewById(R.id.item_image_0);
			holder.image1 = (ImageView) convertView
					.findViewById(R.id.item_image_1);
			holder.image2 = (ImageView) convertView
					.findViewById(R.id.item_image_2);
			holder.sourceThree = (TextView) convertView
					.findViewById(R.id.original_three);
			// 样式三
			holder.textTg = (TextView) convertView.findViewById(R.id.tv_tg);
			holder.sourceTg = (TextView) convertView
					.findViewById(R.id.original_tg);
			holder.imageTg = (ImageView) convertView.findViewById(R.id.iv_tg);

			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}

		String source=((ArticleDetail)items.get(position)).getLabel();
		// A null or empty label becomes an empty string, so the source line then holds only the
		// prefixes and not the text "null".
		if(!isNotEmpty(source)) source="";
		switch (viewType) {
		case TYPE_ONE:
			// 样式一
			holder.layoutOne.setVisibility(View.VISIBLE);
			holder.layoutThree.setVisibility(View.GONE);
			holder.layoutTg.setVisibility(View.GONE);

			String title = ((ArticleDetail) items.get(position)).getId();
			holder.titleOne.setText(title);
			String des = ((ArticleDetail) items.get(position)).getAuthor();
			String createTime = ((ArticleDetail) items.get(position)).getTag();
			// holder.createTime is written only in this style; rows drawn in styles two and three
			// leave it as it was.
			holder.createTime.setText(createTime);
			Logger.infoWithTag("DES", "dd"+des);
			holder.descOne.setText(des+"");
			// The same source rule holds in every case. Summary "1" with url not "1" gives 原创, a
			// tab and the label. Url "1" gives 原创, 推广 and the label, separated by tabs, whatever
			// summary holds. Otherwise the label stands alone.
			if("1".equals(((ArticleDetail) items.get(position)).getSummary()) && !"1".equals(((ArticleDetail) items.get(position)).getUrl())){
				source="原创"+"	"+source;
			}
			if("1".equals(((ArticleDetail) items.get(position)).getUrl())){
				source="原创"+"	"+"推广"+"	"+source;
			}
			
			holder.sourceOne.setText(source
					);
            loadImage(((ArticleDetail) items.get(position)).getDate(), holder.carImage);

			break;
		case TYPE_TWO:
			// 样式二
			holder.layoutOne.setVisibility(View.GONE);
			holder.layoutThree.setVisibility(View.VISIBLE);
			holder.layoutTg.setVisibility(View.GONE);
			if("1".equals(((ArticleDetail) items.get(position)).getSummary()) && !"1".equals(((ArticleDetail) items.get(position)).getUrl())){
				
				source="原创"+"	"+source;
			}
			if("1".equals(((ArticleDetail) items.get(position)).getUrl())){
				source="原创"+"	"+"推广"+"	"+source;
			}
			holder.sourceThree.setText(source);
			
			String abstractt = ((ArticleDetail) items.get(position))
					.getId();
			holder.abstractText.setText(abstractt);

			imageUrls = ((ArticleDetail) items
					.get(position)).getComments();
			
            // Style two needs at least three URLs in getComments; fewer make get throw
            // IndexOutOfBoundsException, and any beyond the third are ignored.
            loadImage((String) imageUrls.get(0), holder.image0);
            loadImage((String) imageUrls.get(1), holder.image1);
            loadImage((String) imageUrls.get(2), holder.image2);
            
			break;
		case TYPE_THREE:
			// 样式三
			holder.layoutOne.setVisibility(View.GONE);
			holder.layoutThree.setVisibility(View.GONE);
			holder.layoutTg.setVisibility(View.VISIBLE);
			if("1".equals(((ArticleDetail) items.get(position)).getSummary()) && !"1".equals(((ArticleDetail) items.get(position)).getUrl())){
				
				source="原创"+"	"+source;
			}
			if("1".equals(((ArticleDetail) items.get(position)).getUrl())){
				source="原创"+"	"+"推广"+"	"+source;
			}
			holder.sourceTg.setText(source);
			String mTitle = ((ArticleDetail) items.get(position)).getId();
			// An empty title clears whatever text the recycled row showed before.
			holder.textTg.setText(isNotEmpty(mTitle) ? mTitle : "");
            loadImage(((ArticleDetail) items.get(position)).getPicture(), holder.imageTg);

			break;
		}

		return convertView;
	}

}
