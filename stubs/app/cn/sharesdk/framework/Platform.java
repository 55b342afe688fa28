// Stand-in for a platform of the share and sign-in service: share and showUser reach no service
// and report to the listener at once as done.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

	public static final int SHARE_WEBPAGE = 1;

	private static final int ACTION_USER = 1;
	private static final int ACTION_SHARE = 2;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Reports the share as done, with what was to be shared. */
	public void share(ShareParams params) {
		// Called on the caller's thread before share returns; the real platform reports later from
		// a worker thread.
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
		}
	}

	/** Signs in: the user id is made on the first sign-in of this platform and kept after. */
	public void showUser(String account) {
		if (db.userId == null) {
			db.userId = name + "-" + UUID.randomUUID().toString().replace("-", "");
		}
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", db.userId);
			listener.onComplete(this, ACTION_USER, res);
		}
	}

	public PlatformDb getDb() {
		return db;
	}

	/** What a share carries. */
	public static class ShareParams {

		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
