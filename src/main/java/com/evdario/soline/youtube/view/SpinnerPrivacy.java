/*
 * Base class for privacy drop-downs. Each subclass passes a string array resource for the labels
 * and a matching array of values. Entry i of the resource is the label for _values[i]. Clicking
 * the view opens a popup list, and picking a row stores the value at that position.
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

public abstract class SpinnerPrivacy extends TextView implements View.OnClickListener, PopupMenu.OnItemClickListener
{
	private final Popup _popup;
	private final ArrayAdapter<CharSequence> _adapter;
	/**
	 * This array runs parallel to the adapter: position i in the popup, the adapter item i and
	 * _values[i] all refer to the same choice.
	 */
	private final String[] _values;
	private String _value;
	
	public SpinnerPrivacy(Context c, AttributeSet a, int rid, String[] values)
	{
		super(c, a);

		_popup = new Popup(c, a);

		_adapter = ArrayAdapter.createFromResource(c, rid, R.layout.spinner_privacy);

		_popup.setAdapter(_adapter);

		_values = values;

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
	 * The value falls back to the first entry whenever there is no exact match. For example, in
	 * SpinnerPrivacy1, setValue(null) or setValue("x") gives the value "private" with the first
	 * label. There is never a null value here, unlike SpinnerSearchOrder.
	 */
	public void setValue(String value)
	{
		_value = _values[0];
		setText(_adapter.getItem(0));
		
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
			
			_yoff = c.getResources().getDimensionPixelSize(R.dimen.spinner_privacy_yoff);
			
			setChoiceMode(CHOICE_MODE.NONE);
		}
		
		public void show(View anchor)
		{
			setWidth(anchor.getWidth());
			
			showDropDown(anchor, 0, _yoff, 0);
		}
	}
}
