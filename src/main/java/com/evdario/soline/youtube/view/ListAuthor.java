/*
 * Shows a list of authors queried from DataResolverMainAuth, ordered by the author column,
 * followed by one extra blank row that stands for no author. The cursor is built when the view is
 * attached and released when it is detached. A click resolves the row id back to an author name,
 * or to null for the blank row, and passes it to the registered listener. Disabling the list
 * re-binds the rows with tinted icons and a text label for the blank row.
 */
package com.evdario.soline.youtube.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.data.resolver.DataResolverMainAuth;
import com.evdario.soline.youtube.utility.UtilityLog;

public class ListAuthor extends ListView //
		implements AdapterView.OnItemClickListener //
{
	private final Adapter _adapter;

	private OnListener _listener;

	public ListAuthor(Context context, AttributeSet attrs) {
		super(context, attrs);
		// adapter
		_adapter = new Adapter(context);
		// listener
		setOnItemClickListener(this);
	}

	/**
	 * The query runs again on each attach, so data changed while the view was detached shows up.
	 * changeCursor closes any earlier cursor.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// cursor
			Context context = getContext();
			Cursor cursor = query(context);
			_adapter.changeCursor(cursor);
			// attach
			setAdapter(_adapter);
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A null cursor closes the merged cursor, which releases both the author query and the
		// blank row.
		try {
			// detach
			_adapter.changeCursor(null);
			setAdapter(null);
		} catch (Exception e) {
			UtilityLog.error(e);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (_listener != null) {
				String author = null;
				// The blank row carries NONE.ID and maps to a null author; every other id is
				// looked up by DataResolverMainAuth. The listener is called in both cases.
				if (id != NONE.ID) {
					author = DataResolverMainAuth.getAuthor(id);
				}
				_listener.onAuthorSelected(author);
			}
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		try {
			// update
			_adapter.setEnabled(enabled);
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	public void setOnListener(OnListener listener) {
		_listener = listener;
	}

	/**
	 * The merged cursor yields the author rows first and then the single blank row. Both share the
	 * _id and author columns, so the adapter binds them alike.
	 */
	private static final Cursor query(Context context) {
		// authors
		Cursor authors = DataResolverMainAuth.query(TEXT.COLUMN, null, TEXT.ORDER);
		// trailing "none" row
		MatrixCursor none = new MatrixCursor(TEXT.COLUMN);
		none.addRow(new Object[] { Long.valueOf(NONE.ID), NONE.AUTHOR, });
		return new MergeCursor(new Cursor[] { authors, none, });
	}

	public interface OnListener {
		void onAuthorSelected(String author);
	}

	private static final class TEXT {
		public static final String[] COLUMN = new String[] { "_id", "author", };

		public static final String ORDER = "author asc";
	}

	private static final class NONE {
		public static final long ID = 0;

		public static final String AUTHOR = "";
	}

	private static final class Adapter extends ResourceCursorAdapter {
		private final ColorFilter _filter;

		private boolean _enabled;

		public Adapter(Context context) {
			super(context, R.layout.list_author, null, false);
			// get color filter
			TypedArray typed = context.obtainStyledAttributes(R.styleable.CommonTheme);
			int filter = typed.getColor(7, Color.TRANSPARENT);
			typed.recycle();
			// This MULTIPLY filter tints the row icons only while the list is disabled.
			_filter = new PorterDuffColorFilter(filter, PorterDuff.Mode.MULTIPLY);
			// default
			_enabled = true;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			try {
				int AUTHOR = cursor.getColumnIndex("author");
				String author = cursor.getString(AUTHOR);
				TextView view_name = (TextView) view.findViewById(R.id.name);
				ImageView view_icon = (ImageView) view.findViewById(R.id.icon);
				ImageView view_more = (ImageView) view.findViewById(R.id.more);
				// if empty
				view_name.setHint(R.string.list_author_none);
				// show enable
				view_name.setText(author);
				view_name.setEnabled(_enabled);
				// update image
				view_icon.clearColorFilter();
				view_more.clearColorFilter();
				// if disabled
				if (!_enabled) {
					// if empty
					if (TextUtils.isEmpty(author)) {
						// When disabled, the blank row's label is written as real text instead of
						// being left as a hint.
						view_name.setText(R.string.list_author_none);
					}
					// set image filter
					view_icon.setColorFilter(_filter);
					view_more.setColorFilter(_filter);
				}
			} catch (Exception e) {
				UtilityLog.error(e);
			}
		}

		public void setEnabled(boolean enabled) {
			_enabled = enabled;
			// notifyDataSetChanged makes the list re-bind the visible rows with the new state.
			notifyDataSetChanged();
		}
	}
}
