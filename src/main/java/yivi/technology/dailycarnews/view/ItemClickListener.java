package yivi.technology.dailycarnews.view;

/**
 * Receives a tap on MyAdGallery with the index of the picture, not the adapter position.
 */
public interface ItemClickListener {

	/**
	 * position runs from 0 to the number of pictures minus 1.
	 */
	void onItemClick(int position);

}
