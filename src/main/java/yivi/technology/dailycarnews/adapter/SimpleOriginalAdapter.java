/*
 * Fills rows in the list_original_item layout from ArticleDetail items, reusing their views
 * through a SimpleOriginalViewHolder tag. Each row takes its title from getId, its description
 * from getAuthor, its time from getTag and its picture URL from getDate. The source line always
 * starts with 原创. The picture loads through ImageCache with the view tagged by its cache key, so
 * SimpleOriginalImageListener drops results for an earlier item.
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

public class SimpleOriginalAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;// 数据集合

    public ArticleDetail getNews(int position) {
        return (ArticleDetail) items.get(position);
    }

    public SimpleOriginalAdapter(Context context, ArrayList items) {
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

    boolean isNotEmpty(String s) {
        return s != null && !"".equals(s);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleOriginalViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.list_original_item, null);
            holder = new SimpleOriginalViewHolder(this);
            // 样式一
            holder.titleView = (TextView) convertView.findViewById(R.id.img_title);
            holder.carImage = (ImageView) convertView.findViewById(R.id.img_car);
            holder.descView = (TextView) convertView.findViewById(R.id.img_des);
            holder.sourceView = (TextView) convertView.findViewById(R.id.original);
            holder.createTime = (TextView) convertView.findViewById(R.id.creattime);
            convertView.setTag(holder);
        } else {
            holder = (SimpleOriginalViewHolder) convertView.getTag();
        }


        String source = ((ArticleDetail) items.get(position)).getLabel();
        if (!isNotEmpty(source)) {
            source = "";
        }

        String title = ((ArticleDetail) items.get(position)).getId();
        holder.titleView.setText(title);
        String des = ((ArticleDetail) items.get(position)).getAuthor();
        holder.descView.setText(des);
        String createTime = ((ArticleDetail) items.get(position)).getTag();
        holder.createTime.setText(createTime);
        // The source line is 原创, a tab, then the label, or just 原创 and a tab when the label is
        // null or empty.
        holder.sourceView.setText("原创" + "	" + source);

        // No branch checks this URL: whatever getDate holds goes to ImageCache.md5 and loadBitmap
        // as it is.
        String imageUrl  = ((ArticleDetail) items.get(position)).getDate();
        String cachePath = ImageCache.getCacheDir().concat(ImageCache.md5(imageUrl));
        ImageView imageView = holder.carImage;
        // The tag is set to the cache path before loadBitmap because the listener compares the uri
        // it receives against it.
        imageView.setTag(cachePath);
        Bitmap bitmap = ImageCache.loadBitmap(cachePath, ((ArticleDetail) items.get(position)).getDate(),
                new SimpleOriginalImageListener(this, imageView));
        // A bitmap returned at once is shown; otherwise the placeholder img01 stays until the
        // listener gets a result for this tag.
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        } else {
            holder.carImage.setImageResource(R.drawable.img01);
        }

        return convertView;
    }

}
