/*
 * Caches the five views of an original-article row; they are looked up once at inflation and
 * fetched again from the row's tag when the row is recycled.
 */
package yivi.technology.dailycarnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OriginalViewHolder {

	public TextView titleView;
	public TextView descView;
	public TextView sourceView;
	public ImageView carImage;
	public TextView createTime;
	
	OriginalViewHolder(OriginalAdapter owner) {
		this.owner = owner;
	}

	final OriginalAdapter owner;
	
}
