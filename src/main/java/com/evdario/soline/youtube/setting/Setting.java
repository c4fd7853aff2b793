/*
 * Holds the application context used for preference access and relays preference changes to
 * registered listeners. init stores the context and hooks a SharedPreferences change listener.
 * That listener and notify both post the changed key as a message to a Handler, whose
 * handleMessage calls onSettingChanged on each registered listener. init must run before
 * preferences, context or any setting class is used, because they all read the static context.
 */
package com.evdario.soline.youtube.setting;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.HashSet;

public class Setting {

	static public interface OnNotifyListener {
		public void onSettingChanged(String key);
	}

	/**
	 * Null until init runs.
	 */
	private static Context							_context;
	private static final HashSet<OnNotifyListener>	_listeners = new HashSet<OnNotifyListener>();

	//
	// STATIC METHODS
	//

	/**
	 * Set the application context.
	 * @param context The application context.
	 */
	public static final void init(Application context) {
		_context = context;
		// Holding the listener in a static field keeps it strongly referenced; SharedPreferences
		// keeps change listeners only weakly.
		Setting.preferences().registerOnSharedPreferenceChangeListener(_listener);
	}

	/**
	 * Register a listener for setting change notifications.
	 * @param listener The notify listener.
	 */
	public static final void register(OnNotifyListener listener) {
		// Registering the same listener twice leaves one entry. It stays held until unregister, so
		// owners must unregister to be released.
		if(!_listeners.contains(listener))
			_listeners.add(listener);
	}

	/**
	 * Unregister a listener for setting change notifications.
	 * @param listener The notify listener.
	 */
	public static final void unregister(OnNotifyListener listener) {
		if(_listeners.contains(listener))
			_listeners.remove(listener);
	}

	protected static final Context context() {
		return _context;
	}

	protected static final SharedPreferences preferences() {
		// Fetches the default preferences for the stored context on every call.
		return PreferenceManager.getDefaultSharedPreferences(_context);
	}

	protected static final void notify(String key) {
		// Posts the key as obj, with what 0, for handleMessage to read back. A false return from
		// sendMessage becomes an unchecked exception for the caller.
		Message message = _handler.obtainMessage(0, key);
		if(!_handler.sendMessage(message))
			throw new RuntimeException();
	}

	/**
	 * Listeners are not called directly. The key is posted to the Handler instead, so delivery
	 * happens later on the Handler's looper thread.
	 */
	private static final SharedPreferences.OnSharedPreferenceChangeListener _listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

		@Override
		public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
			try {
				Message message = _handler.obtainMessage(0, key);
				if(!_handler.sendMessage(message))
					throw new RuntimeException();
			} catch(Exception error) {
				UtilityLog.error(error);
			}
		}
	};

	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that first loads
	 * Setting.
	 */
	private static final Handler _handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			try {
				// Both senders put the key in obj, so this cast holds for every message they send.
				String key = (String) message.obj;
				// The catch sits outside the loop, so a listener that throws stops delivery to the
				// listeners after it.
				for(OnNotifyListener listener : _listeners) {listener.onSettingChanged(key);}
			} catch(Exception error) {
				UtilityLog.error(error);
			}
		}
	};

}
