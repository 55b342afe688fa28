/*
 * Keeps every view of the three row styles together, because one inflated layout carries all three
 * sections and getView toggles layoutOne, layoutThree and layoutTg instead of inflating a layout
 * per style.
 */
package yivi.technology.dailycarnews.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecommendViewHolder {
	public RelativeLayout layoutOne;

	public TextView titleOne;
	public TextView descOne;
	public TextView sourceOne;
	public ImageView carImage;
	public TextView createTime;
	public RelativeLayout layoutThree;

	public TextView abstractText;
	public TextView sourceThree;
	public ImageView image0;
	public ImageView image1;
	public ImageView image2;

	public RelativeLayout layoutTg;

	public TextView textTg;
	public TextView sourceTg;
	public ImageView imageTg;

	RecommendViewHolder(RecommendAdapter owner) {
		this.owner = owner;
	}

	final RecommendAdapter owner;
}
