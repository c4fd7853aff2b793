/*
 * Turns an ISO 8601 time-only duration into elapsed-time text by trying a list of date patterns in
 * turn. For example, "PT1H2M3S" is 3723 seconds and prints as 1:02:03.
 */
package com.evdario.soline.youtube.utility;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtilityTime {
	/**
	 * ISO 8601 duration patterns, tried in order
	 */
	private static final String _pattern[] = { "'PT'HH'H'mm'M'ss'S'", "'PT'mm'M'ss'S'", "'PT'HH'H'ss'S'", "'PT'HH'H'mm'M'", "'PT'ss'S'", "'PT'mm'M'", "'PT'HH'H'", };

	private static final ArrayList<DateFormat> _parser = buildParser(_pattern);

	public static final String formatDuration(String duration) {
		String text = null;
		// Parsing need not consume the whole string, so "PT1H2M3S" would match the hours-only
		// pattern as one hour; fuller patterns must come first. A parse failure moves to the next
		// pattern, any other exception stops the loop, and no match leaves null.
		for (DateFormat parser : _parser) {
			try {
				Date date = parser.parse(duration);
				long sec = date.getTime() / DateUtils.SECOND_IN_MILLIS;
				text = DateUtils.formatElapsedTime(sec);
				break;
			} catch (ParseException e) {
				continue;
			} catch (Exception e) {
				break;
			}
		}
		return text;
	}

	private static final ArrayList<DateFormat> buildParser(String pattern[]) {
		// UTC makes the parsed Date's epoch millis equal the duration itself: "PT1M5S" gives 65000
		// ms.
		TimeZone zone = TimeZone.getTimeZone("UTC");
		// build parser
		ArrayList<DateFormat> parsers = new ArrayList<DateFormat>();
		for (String p : pattern) {
			DateFormat parser = new SimpleDateFormat(p, Locale.US);
			parser.setTimeZone(zone);
			parsers.add(parser);
		}
		return parsers;
	}
}
