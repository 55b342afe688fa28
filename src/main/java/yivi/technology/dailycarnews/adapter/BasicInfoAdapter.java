/*
 * Feeds a list of label and value rows: row i shows labels[i] beside values.get(i), and the row
 * count comes from the labels array alone, so extra values are never shown.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;

public class BasicInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list read by position in getView, where each element is cast to CharSequence; it needs
	 * at least as many elements as there are labels, or getView throws on the missing index.
	 */
	private ArrayList values;
	private String[] labels;

	public BasicInfoAdapter(Context context, String[] labels, ArrayList values) {
		this.context = context;
		this.labels = labels;
		this.values = values;
	}

	public String getLabel(int index) {
		return labels[index];
	}

	@Override
	public int getCount() {
		return this.labels.length;
	}

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// A fresh row is inflated on every call, so a recycled convertView is replaced rather than
		// reused.
		convertView = inflater.inflate(R.layout.list_basicinfo_item, null);

		TextView tv_label = (TextView) convertView
				.findViewById(R.id.tv_label);
		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_content);
		
		tv_label.setText(getLabel(position));
		tv_content.setText((CharSequence) values.get(position));

		return convertView;
	}

}
