// Small replacement for the swipe-menu list's swipe listener: a(position) when a row's swipe
// starts, b(position) when it ends.
package com.baoyz.swipemenulistview;

public interface i {

	void a(int position);

	void b(int position);
}
