// Small replacement for the swipe-menu list's menu: the items that a row shows when swiped.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	SwipeMenu() {
	}

	/** Adds an item to the right of those already added. */
	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	/** Width of all items together, in px. */
	int width() {
		int width = 0;
		for (SwipeMenuItem item : items) {
			width += item.width;
		}
		return width;
	}
}
