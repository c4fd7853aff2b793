/*
 * An array adapter of menu entries, each holding its own id, icon resource and text resource.
 * getItemId reports the stored id rather than the position, and each row view is inflated or
 * reused, then filled from its entry.
 */
package com.evdario.soline.youtube.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdario.soline.youtube.R;

public class MenuAdapter extends ArrayAdapter<MenuAdapter.Item> {
	public MenuAdapter(Context context) {
		super(context, 0);
	}

	public void add(long id, int icon, int text) {
		Item item = new Item();
		item.id = id;
		item.icon = icon;
		item.text = text;
		add(item);
	}

	@Override
	public long getItemId(int position) {
		Item item = getItem(position);
		return item.id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Item item = getItem(position);
		// create
		if (view == null) {
			view = View.inflate(getContext(), R.layout.menu_adapter, null);
		}
		// find
		ImageView view_icon = (ImageView) view.findViewById(R.id.icon);
		TextView view_text = (TextView) view.findViewById(R.id.text);
		// icon
		view_icon.setVisibility(item.icon != 0 ? View.VISIBLE : View.GONE);
		view_icon.setImageResource(item.icon);
		// string
		view_text.setText(item.text);
		return view;
	}

	public static final class Item {
		public long id;

		public int icon;

		public int text;
	}
}
