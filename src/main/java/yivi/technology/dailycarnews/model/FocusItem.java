/*
 * Holds one focus entry as plain strings; both list fragments read each entry's title and imageUrl
 * when building the ad header gallery.
 */
package yivi.technology.dailycarnews.model;

public class FocusItem {
	private String imageUrl;
	private String title;
	private String link;
	private String id;

	/**
	 * <p>focus map url</p>
	 */

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}



	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
