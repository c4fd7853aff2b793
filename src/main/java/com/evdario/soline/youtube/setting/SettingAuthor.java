/*
 * Reads and writes the author string under the key author, returning null when nothing is stored.
 */
package com.evdario.soline.youtube.setting;

import android.content.SharedPreferences;

public class SettingAuthor {

	public static final String		KEY = "author";
	public static final String		DEFAULT = null;

	//
	// STATIC METHODS
	//

	public static final String getValue() {
		return Setting.preferences().getString(KEY, DEFAULT);
	}

	public static final void setValue(String value) {
		SharedPreferences.Editor editor = Setting.preferences().edit();
		editor.putString(KEY, value);
		// commit writes synchronously, and Setting listeners then hear of the change through the
		// handler.
		editor.commit();
	}

}
