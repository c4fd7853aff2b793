/*
 * Formats any number as locale-grouped integer text, truncating it to long first.
 */
package com.evdario.soline.youtube.utility;

import java.text.NumberFormat;

public class UtilityCount {
	private static final NumberFormat _format = NumberFormat.getInstance();

	public static final String format(Number num) {
		long n = num.longValue();
		return _format.format(n);
	}
}
