// Small replacement for the swipe-menu list's menu item: a background, a width and an icon,
// drawn from code.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	private final Context context;
	Drawable background;
	int width;
	private int iconId;
	private Drawable icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** Width in px. */
	public void setWidth(int width) {
		this.width = width;
	}

	/** Icon as a drawable resource id. */
	public void setIcon(int iconId) {
		this.iconId = iconId;
		icon = null;
	}

	Drawable icon() {
		if (icon == null && iconId != 0) {
			icon = context.getDrawable(iconId);
		}
		return icon;
	}
}
