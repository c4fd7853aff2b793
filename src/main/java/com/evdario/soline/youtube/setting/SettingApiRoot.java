/*
 * Keeps the YouTube Data API root URL in the shared Setting preferences under KEY and falls back
 * to the library's default root when nothing is stored.
 */
package com.evdario.soline.youtube.setting;

import android.content.SharedPreferences;

import com.google.api.services.youtube.YouTube;

public class SettingApiRoot {

	public static final String		KEY = "api_root";
	/**
	 * The root URL of the YouTube Data API server; the library's own address until another is stored.
	 */
	public static final String		DEFAULT = YouTube.DEFAULT_ROOT_URL;

	//
	// STATIC METHODS
	//

	public static final String getValue() {
		return Setting.preferences().getString(KEY, DEFAULT);
	}

	public static final void setValue(String value) {
		// Host calls this with its local server's URL before it binds the service, so the
		// service's requests in the tests go to that server.
		SharedPreferences.Editor editor = Setting.preferences().edit();
		editor.putString(KEY, value);
		// Writes synchronously, and Setting listeners receive the change.
		editor.commit();
	}

}
