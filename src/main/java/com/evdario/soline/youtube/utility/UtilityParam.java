/*
 * Joins strings into one comma-separated text, and splits such text back into a set of distinct
 * parts.
 */
package com.evdario.soline.youtube.utility;

import java.util.HashSet;

public class UtilityParam {
	public static final String build(String... params) {
		StringBuilder text = new StringBuilder();
		for (String param : params) {
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(param);
		}
		return text.toString();
	}

	public static final void append(StringBuilder text, String param) {
		if (text.length() > 0) {
			text.append(',');
		}
		text.append(param);
	}

	public static final HashSet<String> split(String text) {
		HashSet<String> rtn = new HashSet<String>();
		// An empty input yields a set holding one empty string, and repeated parts collapse to one
		// entry.
		String[] texts = text.split(",");
		for (String t : texts) {
			rtn.add(t);
		}
		return rtn;
	}
}
