/*
 * A background looper thread that runs WorkEvent objects one at a time, in the order they are
 * queued. request posts each event to the work looper, counts it as pending and reports the start
 * through NotifyWork. After onExec, whether it finished, was skipped or threw, the event is posted
 * to a second handler. That handler reports the end, decrements the count and clears the break
 * flag once nothing is pending.
 */
package com.evdario.soline.youtube.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.msg.notify.NotifyWork;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkThread extends HandlerThread
{
	/**
	 * Number of events sent but not yet handled by Response. isBusy is true while it is above
	 * zero.
	 */
	private final AtomicInteger _count = new AtomicInteger();
	/**
	 * Once set, every queued event is skipped without running onExec, but it still gets a
	 * response. The flag is cleared only when the pending count falls to zero.
	 */
	private final AtomicBoolean _break = new AtomicBoolean();
	private final Context _context;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * Response runs there and not on the work thread.
	 */
	private final Handler _response;
	private volatile Handler _request;
	
	public WorkThread(Context c)
	{
		super("work", Process.THREAD_PRIORITY_BACKGROUND);
		
		_context = c;
		_response = new Response();
	}
	
	@Override protected void onLooperPrepared()
	{
		super.onLooperPrepared();

		// request() may have made one already; both run on this looper, in arrival order.
		_request = new Request(getLooper());
	}
	
	public void request(WorkEvent event)
	{
		// Before onLooperPrepared has run, getLooper() waits for the looper the handler needs.
		if (_request == null)
		{
			_request = new Request(getLooper());
		}
		
		// If the post fails, the exception is thrown before the count is incremented or the start
		// is reported, so the count stays balanced with responses.
		Message msg = _request.obtainMessage(0, event);
		
		if (_request.sendMessage(msg) != true)
		{
			throw new RuntimeException();
		}
		
		_count.incrementAndGet();
		
		NotifyWork.start(event);
	}
	
	public void break_()
	{
		_break.set(true);
	}
	
	public boolean isBusy()
	{
		return _count.get() > 0;
	}
	
	public boolean isBreak()
	{
		return _break.get();
	}
	
	@SuppressLint("HandlerLeak")
	private class Request extends Handler
	{
		Request(Looper looper)
		{
			super(looper);
		}
		
		@Override public void handleMessage(Message msg)
		{
			try
			{
				exec((WorkEvent)(msg.obj));
			}
			catch (Exception e)
			{
				UtilityLog.error(e);
			}
		}
		
		private void exec(WorkEvent event)
		{
			try
			{
				if (_break.get() == true)
				{
					throw new App.SkipException();
				}
				
				// Exceptions other than SkipException pass through to handleMessage, which logs
				// them after the finally block has run.
				event.onExec(_context);
			}
			catch (App.SkipException e)
			{
			}
			finally
			{
				// The finally block sends a response for every event, skipped or failed. Without
				// it, the pending count would never fall and the break flag would stay set.
				Message msg = _response.obtainMessage(0, event);
				
				if (_response.sendMessage(msg) != true)
				{
					throw new RuntimeException();
				}
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private class Response extends Handler
	{
		@Override public void handleMessage(Message msg)
		{
			try
			{
				WorkEvent event = (WorkEvent)(msg.obj);
				
				NotifyWork.end(event);
				
				// For example, with two events pending, the first response leaves 1, and break
				// stays as it is. The second leaves 0, which clears break. A result below zero is
				// reset to 0.
				int count = _count.decrementAndGet();
				
				if (count < 0)
				{
					_count.set(0);
				}
				
				if (count <= 0)
				{
					_break.set(false);
				}
			}
			catch (Exception e)
			{
				UtilityLog.error(e);
			}
		}
	}
}
