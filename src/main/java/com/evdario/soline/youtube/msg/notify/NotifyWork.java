/*
 * Broadcasts work start and end events to registered listeners by posting messages to one static
 * Handler, so callbacks run on that handler's thread rather than the caller's. start and end
 * enqueue a message whose what field is the enum ordinal and whose obj is the event. notify then
 * dispatches on what for every listener in the set.
 */
package com.evdario.soline.youtube.msg.notify;

import android.os.Handler;
import android.os.Message;

import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.work.WorkEvent;

import java.util.HashSet;

public class NotifyWork
{
    public static interface OnNotifyListener
    {
        public abstract void onWorkStart(final WorkEvent event);

        public abstract void onWorkEnd(final WorkEvent event);
    }

    /**
     * Only the ordinal travels in the message: START is 0 and END is 1.
     */
    private static enum VALUE
    {
        START,
        END,
        ;
    }

    /**
     * A set, so registering the same listener twice keeps one entry and each event reaches it
     * once; the set gives no order between listeners.
     */
    private static final HashSet<OnNotifyListener> _listeners = new HashSet<OnNotifyListener>();

    /**
     * Created with the no-argument constructor, the handler binds to the Looper of the thread that
     * first initialises this class. That thread must therefore have a Looper, and every callback
     * is delivered there. An exception from a listener is logged here and stops delivery of that
     * message to the remaining listeners.
     */
    private static final Handler                   _handler   = new Handler()
                                                              {
                                                                  @Override
                                                                  public void handleMessage(final Message msg)
                                                                  {
                                                                      try
                                                                      {
                                                                          NotifyWork.notify(msg);
                                                                      }
                                                                      catch(final Exception error)
                                                                      {
                                                                          UtilityLog.error(error);
                                                                      }
                                                                  }
                                                              };

    public static final void register(final OnNotifyListener listener)
    {
        if (NotifyWork._listeners.contains(listener) == false)
        {
            NotifyWork._listeners.add(listener);
        }
    }

    public static final void unregister(final OnNotifyListener listener)
    {
        if (NotifyWork._listeners.contains(listener) == true)
        {
            NotifyWork._listeners.remove(listener);
        }
    }

    public static final void start(final WorkEvent event)
    {
        final Message message = NotifyWork._handler.obtainMessage(VALUE.START.ordinal(), event);
        // sendMessage returns false when the looper is exiting; that becomes an exception so the
        // caller learns the event was not queued.
        if (NotifyWork._handler.sendMessage(message) == false)
        {
            throw (new RuntimeException());
        }
    }

    public static final void end(final WorkEvent event)
    {
        final Message message = NotifyWork._handler.obtainMessage(VALUE.END.ordinal(), event);
        if (NotifyWork._handler.sendMessage(message) == false)
        {
            throw (new RuntimeException());
        }
    }

    private static final void notify(final Message message)
    {
        final int value = message.what;
        for (final OnNotifyListener listener : NotifyWork._listeners)
        {
            if (VALUE.START.ordinal() == value)
            {
                final WorkEvent event = (WorkEvent) message.obj;
                listener.onWorkStart(event);
                continue;
            }
            if (VALUE.END.ordinal() == value)
            {
                final WorkEvent event = (WorkEvent) message.obj;
                listener.onWorkEnd(event);
                continue;
            }
        }
    }
}
