/*
 * A unit of background work that runs on the work thread through onExec. It holds an error state,
 * where the first error recorded wins.
 */
package com.evdario.soline.youtube.work;

import android.content.Context;

import java.io.Serializable;

public abstract class WorkEvent implements Serializable
{
	private boolean _error;
	private String _message;
	
	/**
	 * A second call while an error is already set is ignored, so for example setError("a") then
	 * setError("b") keeps "a". Call clearError to record a new one.
	 */
	protected void setError(String message)
	{
		if (_error != true)
		{
			_error = true;
			_message = message;
		}
	}
	
	protected void setError(Context c, int id)
	{
		if (_error != true)
		{
			_error = true;
			_message = c.getString(id);
		}
	}
	
	protected void clearError()
	{
		_error = false;
		_message = null;
	}
	
	public boolean isError()
	{
		return _error;
	}
	
	public String getMessage()
	{
		return _message;
	}
	
	/**
	 * Long-running onExec code can poll this to stop early after WorkClient.break_.
	 */
	protected boolean isBreak()
	{
		return WorkClient.isBreak();
	}
	
	/**
	 * An interrupt or other failure ends the sleep early without being reported.
	 */
	protected void sleep(long msec)
	{
		try
		{
			Thread.sleep(msec);
		}
		catch (Exception e)
		{
		}
	}
	
	protected abstract void onExec(Context c);
}
