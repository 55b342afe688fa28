/*
 * Holds a comment row's three text views, so CommentAdapter looks them up once for each inflated
 * row.
 */
package yivi.technology.dailycarnews.adapter;

import android.widget.TextView;

class CommentViewHolder {
	TextView nameView;
	TextView dateView;
	TextView contentView;

	CommentViewHolder(CommentAdapter owner) {
		this.owner = owner;
	}

	final CommentAdapter owner;
}
