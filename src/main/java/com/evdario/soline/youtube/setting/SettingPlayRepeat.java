/*
 * Reads and writes the boolean stored under play_repeat, returning false when nothing is stored.
 */
package com.evdario.soline.youtube.setting;

import android.content.SharedPreferences;

public class SettingPlayRepeat {

	public static final String		KEY = "play_repeat";
	public static final boolean		DEFAULT = false;

	//
	// STATIC METHODS
	//

	public static final boolean getValue() {
		return Setting.preferences().getBoolean(KEY, DEFAULT);
	}

	public static final void setValue(boolean value) {
		SharedPreferences.Editor editor = Setting.preferences().edit();
		editor.putBoolean(KEY, value);
		// commit writes synchronously, and registered Setting listeners are then told through the
		// handler.
		editor.commit();
	}

}
