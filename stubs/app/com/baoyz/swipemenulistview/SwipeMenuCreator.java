// Small replacement for the swipe-menu list's menu creator: fills the menu of a swiped row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
