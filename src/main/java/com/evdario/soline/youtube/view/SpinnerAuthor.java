/*
 * A text view that acts as a drop-down for choosing an author. The list of authors is read through
 * DataResolverMainAuth while the view is attached to a window, and it is released when the view is
 * detached. Picking a row looks up that author by row id and stores it through setValue. setValue
 * keeps a name only if the resolver still counts it, and then notifies the listener. An extra
 * empty row at the end of the list clears the choice.
 */
package com.evdario.soline.youtube.view;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evdario.soline.common.win.popup.PopupMenu;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.data.resolver.DataResolverMainAuth;
import com.evdario.soline.youtube.utility.UtilityLog;

public class SpinnerAuthor extends TextView implements View.OnClickListener, PopupMenu.OnItemClickListener
{
	private final Popup _popup;
	private OnListener _listener;
	private String _value;
	
	public SpinnerAuthor(Context c, AttributeSet a)
	{
		super(c, a);
		
		_popup = new Popup(c, a);
		
		setHint(R.string.spinner_author_none);
		
		setOnClickListener(this);
		_popup.setOnItemClickListener(this);
	}
	
	/**
	 * A new merged cursor is built on each attach. The adapter owns it from changeCursor onward,
	 * so onDetachedFromWindow can close it. A failed query is logged and leaves the popup without
	 * an adapter.
	 */
	@Override protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		
		try
		{
			Context c = getContext();
			
			Cursor data = query(c);
			
			Adapter adapter = new Adapter(c);
			
			adapter.changeCursor(data);
			
			_popup.setAdapter(adapter);
		}
		catch (Exception e)
		{
			UtilityLog.error(e);
		}
	}
	
	/**
	 * changeCursor(null) closes the cursor opened on attach. This runs before super so the adapter
	 * is released while the view is still attached.
	 */
	@Override protected void onDetachedFromWindow()
	{
		try
		{
			((Adapter)(_popup.getAdapter())).changeCursor(null);
			
			_popup.setAdapter(null);
		}
		catch (Exception e)
		{
			UtilityLog.error(e);
		}
		
		super.onDetachedFromWindow();
	}
	
	@Override public void onClick(View v)
	{
		try
		{
			_popup.show(this);
		}
		catch (Exception e)
		{
			UtilityLog.error(e);
		}
	}
	
	/**
	 * A row id of 0 marks the empty row and maps to a null value. The listener gets getValue()
	 * rather than the looked-up name, so it sees null whenever setValue rejected the name.
	 */
	@Override public void onItemClick(int pos, long id)
	{
		String value = null;
		
		try
		{
			if (id != NONE.ID)
			{
				value = DataResolverMainAuth.getAuthor(id);
			}
			
			setValue(value);
			
			if (_listener != null)
			{
				_listener.onAuthorChanged(getValue());
			}
		}
		catch (Exception e)
		{
			UtilityLog.error(e);
		}
	}
	
	public void setOnListener(OnListener v)
	{
		_listener = v;
	}
	
	/**
	 * The value and text are cleared first, so an empty name, an unknown name or any exception
	 * leaves the value null and shows the hint. A name is kept only if getCount reports at least
	 * one match.
	 */
	public void setValue(String value)
	{
		try
		{
			_value = null;
			setText(null);
			
			if (TextUtils.isEmpty(value) != true)
			{
				if (DataResolverMainAuth.getCount(value) > 0)
				{
					_value = value;
					setText(value);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	public String getValue()
	{
		return _value;
	}
	
	/**
	 * The authors come first, sorted by name, followed by the single empty row. Both cursors share
	 * the _id and author columns, so the adapter reads them the same way.
	 */
	private static final Cursor query(Context c)
	{
		Cursor authors = DataResolverMainAuth.query(TEXT.COLUMN, null, TEXT.ORDER);
		
		MatrixCursor none = new MatrixCursor(TEXT.COLUMN);
		
		// Extra empty row that lets the user clear the selection
		none.addRow(new Object[] { NONE.ID, NONE.AUTHOR });
		
		return new MergeCursor(new Cursor[] { authors, none });
	}
	
	private static final class Adapter extends ResourceCursorAdapter
	{
		public Adapter(Context c) { super(c, R.layout.spinner_author, null, false); }
		
		/**
		 * The empty row has an empty author, so its cell shows the hint text in place of a name.
		 */
		@Override public void bindView(View view, Context c, Cursor data)
		{
			try
			{
				final int AUTHOR = data.getColumnIndex("author");
				
				String author = data.getString(AUTHOR);
				
				TextView view_name = (TextView)(view);
				
				view_name.setHint(R.string.spinner_author_none);
				view_name.setText(author);
			}
			catch (Exception e)
			{
				UtilityLog.error(e);
			}
		}
	}
	
	private static final class Popup extends PopupMenu
	{
		private final int _yoff;
		
		public Popup(Context c, AttributeSet a)
		{
			super(c, a);
			
			// This is the vertical offset in pixels from the anchor at which show places the
			// drop-down. The width is taken from the anchor each time the popup is shown.
			_yoff = c.getResources().getDimensionPixelSize(R.dimen.spinner_author);
			
			setChoiceMode(CHOICE_MODE.NONE);
		}
		
		public void show(View anchor)
		{
			setWidth(anchor.getWidth());
			
			showDropDown(anchor, 0, _yoff, 0);
		}
	}
	
	private static final class NONE
	{
		public static final long ID = 0;
		public static final String AUTHOR = "";
	}
	
	private static final class TEXT
	{
		public static final String[] COLUMN = { "_id", "author" };
		
		public static final String ORDER = "author asc";
	}
	
	public static interface OnListener
	{
		public void onAuthorChanged(String author);
	}
}
