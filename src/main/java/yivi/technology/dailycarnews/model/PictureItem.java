package yivi.technology.dailycarnews.model;

/**
 * 分享网格的一项: a title and the resource id of its icon.
 */
public class PictureItem {
	private String title;
	private int icon;

	/**
	 * There are no setters, so title and icon stay fixed once the item is made.
	 */
	public PictureItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

}
