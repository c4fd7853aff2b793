/*
 * A drop-down for the order of search results. The labels come from the spinner_search_order array
 * resource, and each label's position matches an entry of _values. Clicking opens a popup anchored
 * below the view. Picking a row stores the matching value, and getValue returns it.
 */
package com.evdario.soline.youtube.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evdario.soline.common.win.popup.PopupMenu;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.utility.UtilityLog;

public class SpinnerSearchOrder extends TextView implements View.OnClickListener, PopupMenu.OnItemClickListener
{
	private final Popup _popup;
	private final ArrayAdapter<CharSequence> _adapter;
	private String _value;
	
	/**
	 * Position i here matches label i of the array resource and row i of the popup, so the order
	 * must stay in step with that resource.
	 */
	private static final String[] _values =
	{
		"relevance", "date", "viewCount", "rating"
	};
	
	public SpinnerSearchOrder(Context c, AttributeSet a)
	{
		super(c, a);
		
		_popup = new Popup(c, a);
		
		_adapter = ArrayAdapter.createFromResource(c, R.array.spinner_search_order, R.layout.spinner_search_order);
		
		_popup.setAdapter(_adapter);
		
		setOnClickListener(this);
		_popup.setOnItemClickListener(this);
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
	
	@Override public void onItemClick(int pos, long id)
	{
		try
		{
			setValue(_values[pos]);
		}
		catch (Exception e)
		{
			UtilityLog.error(e);
		}
	}
	
	/**
	 * Unlike SpinnerPrivacy, there is no fallback. A null or unknown value leaves _value null and
	 * the text empty. Only exact, case-sensitive matches are kept, so "viewcount" is rejected.
	 */
	public void setValue(String value)
	{
		_value = null;
		
		setText(null);
		
		for (int i=0; i<_values.length; i++)
		{
			if (_values[i].equals(value))
			{
				_value = value;
				
				setText(_adapter.getItem(i));
				
				break;
			}
		}
	}
	
	public String getValue()
	{
		return _value;
	}
	
	private static final class Popup extends PopupMenu
	{
		private final int _yoff;
		
		public Popup(Context c, AttributeSet a)
		{
			super(c, a);
			
			_yoff = c.getResources().getDimensionPixelSize(R.dimen.spinner_search_order);
			
			setChoiceMode(CHOICE_MODE.NONE);
		}
		
		public void show(View anchor)
		{
			setWidth(anchor.getWidth());
			
			showDropDown(anchor, 0, _yoff, 0);
		}
	}
}
