/*
 * Holds the five views of a SimpleOriginalAdapter row; they are found once at inflation and
 * fetched from the row's tag whenever the row is recycled.
 */
package yivi.technology.dailycarnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleOriginalViewHolder {

	public TextView titleView;
	public TextView descView;
	public TextView sourceView;
	public ImageView carImage;
	public TextView createTime;
	
	SimpleOriginalViewHolder(SimpleOriginalAdapter owner) {
		this.owner = owner;
	}

	final SimpleOriginalAdapter owner;
	
}
