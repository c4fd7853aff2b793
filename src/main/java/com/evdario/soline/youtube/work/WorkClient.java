/*
 * Static front end to one shared background work thread. init must run once before any other call,
 * because every method goes through _thread.
 */
package com.evdario.soline.youtube.work;

import android.app.Application;

public class WorkClient
{
	private static WorkThread _thread;

	public static final void init(Application c)
	{
		_thread = new WorkThread(c);
		_thread.start();
	}

	public static final void request(WorkEvent event)
	{
		_thread.request(event);
	}

	/**
	 * This only raises a flag. Events already queued are skipped until the queue drains.
	 */
	public static final void break_()
	{
		_thread.break_();
	}

	public static final boolean isBusy()
	{
		return _thread.isBusy();
	}

	protected static final boolean isBreak()
	{
		return _thread.isBreak();
	}
}
