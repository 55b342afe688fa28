/*
 * Keeps the title and image views of one picture row, stored as the row's tag.
 */
package yivi.technology.dailycarnews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PictureHolder {
	final PictureAdapter adapter;

	public TextView title;

	public ImageView image;
	
	PictureHolder(PictureAdapter pictureAdapter){
		adapter =pictureAdapter;
	}
}
