/*
 * Writes error messages and throwables to the platform log under one fixed tag, swallowing any
 * exception logging throws.
 */
package com.evdario.soline.youtube.utility;

import android.util.Log;

public class UtilityLog {
	private static final String TAG = "com.evdario.soline.youtube";

	public static final void error(String msg) {
		try {
			Log.e(TAG, msg);
		} catch (Exception e) {
		}
	}

	public static final void error(Throwable tr) {
		try {
			Log.e(TAG, tr.getMessage(), tr);
		} catch (Exception e) {
		}
	}
}
