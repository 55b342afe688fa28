/*
 * Backs an adapter view with a fixed set of picture entries, each a title paired with a drawable
 * resource ID, built once in the constructor. getView reuses rows through a PictureHolder stored
 * as the view's tag, so findViewById runs only when a new row is inflated.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.model.PictureItem;

public class PictureAdapter extends BaseAdapter {

	/** PictureItem列表数据 */
	private List items = new ArrayList();

	/** LayoutInflater 不用每次用inflate加载布局文件 */
	private LayoutInflater inflater;

	/**
	 * @param titles
	 *            分类标题
	 * @param icon
	 *            图片资源ID
	 */
	public PictureAdapter(String[] titles, int[] icon, Context context) {
		inflater = LayoutInflater.from(context);
		// Pairs titles[i] with icon[i] for each index of icon. titles needs at least icon.length
		// entries, or titles[i] throws ArrayIndexOutOfBoundsException; any extra titles are
		// ignored.
		for (int i = 0; i < icon.length; i++) {
			items.add(new PictureItem(titles[i], icon[i]));
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.picture_item, null);
			holder = new PictureHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (PictureHolder) convertView.getTag();
		}
		holder.title.setText(((PictureItem) items.get(position)).getTitle());
		// Icons are resource IDs set directly, so no caching or placeholder is involved.
		holder.image.setImageResource(((PictureItem) items.get(position)).getIcon());
		return convertView;
	}
}
