// Small replacement for the swipe-menu list's item listener: told of a tap on a menu item.
package com.baoyz.swipemenulistview;

public interface h {

	void a(int position, a menu, int index);
}
