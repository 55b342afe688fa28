package yivi.technology.dailycarnews.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Repeats the gallery's imageViews without end: position % size picks the picture. A single
 * picture is not repeated, since one view cannot stand twice in the gallery.
 */
class GalleryAdapter extends BaseAdapter {

	final MyAdGallery gallery;

	GalleryAdapter(MyAdGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public int getCount() {
		// An empty list gives a count of 0, so the modulo below never divides by zero.
		return gallery.imageViews.size() > 1 ? Integer.MAX_VALUE
				: gallery.imageViews.size();
	}

	@Override
	public Object getItem(int position) {
		// The modulo maps any position back into the list; for example, position 7 with 3 pictures
		// gives picture 1.
		return gallery.imageViews.get(position % gallery.imageViews.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return gallery.imageViews.get(position % gallery.imageViews.size());
	}
}
