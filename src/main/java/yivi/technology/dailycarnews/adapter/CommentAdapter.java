/*
 * Shows comment rows from a raw list of ArticleBrief objects and reuses each row's views through a
 * CommentViewHolder stored as the view's tag. Each row takes its name from getTitle, its content
 * from getLink and its date from getAuthor. That date value is read as a count of seconds and
 * formatted as a date.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.model.ArticleBrief;

/**
 * 评论适配器
 * 
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList comments;

	/*
	 * 格式化时间戳
	 */
	private String formatTime(String timestamp) {
		// Parses the string as epoch milliseconds and formats it as year-month-day
		// hours:minutes:seconds in the default time zone; a non-numeric string makes
		// Long.parseLong throw NumberFormatException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(Long.parseLong(timestamp)));
	}

	public ArticleBrief getComment(int position) {
		return (ArticleBrief) comments.get(position);
	}

	public CommentAdapter(Context context, ArrayList comments) {
		this.comments = comments;
		this.context = context;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder = new CommentViewHolder(this);

			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.nameView.setText(((ArticleBrief) comments.get(position)).getTitle());
		// Appending three zeros multiplies the seconds by 1000 before parsing, so "1500000000"
		// becomes 1500000000000 milliseconds.
		holder.dateView.setText(formatTime(((ArticleBrief) comments.get(position)).getAuthor()
				+ "000"));
		holder.contentView.setText(((ArticleBrief) comments.get(position)).getLink());

		return convertView;
	}

}
