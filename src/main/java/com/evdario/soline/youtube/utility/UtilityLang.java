package com.evdario.soline.youtube.utility;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Maps the device language to one of the listed codes, or to "en" when the language is not listed.
 */
public class UtilityLang {
	private static final String DEFAULT = "en";

	private static final HashSet<String> _valid = new HashSet<String>();

	static {
		_valid.add("af");// Afrikaans
		_valid.add("id");// Indonesian
		_valid.add("ms");// Malay
		_valid.add("ca");// Catalan
		_valid.add("da");// Danish
		_valid.add("de");// German
		_valid.add("et");// Estonian
		_valid.add("es");// Spanish
		_valid.add("eu");// Basque
		_valid.add("fil");// Filipino
		_valid.add("fr");// French
		_valid.add("gl");// Galician
		_valid.add("hr");// Croatian
		_valid.add("zu");// Zulu
		_valid.add("it");// Italian
		_valid.add("sw");// Swahili
		_valid.add("lv");// Latvian
		_valid.add("lt");// Lithuanian
		_valid.add("hu");// Hungarian
		_valid.add("nl");// Dutch
		_valid.add("no");// Norwegian
		_valid.add("pl");// Polish
		_valid.add("pt");// Portuguese
		_valid.add("ro");// Romanian
		_valid.add("sk");// Slovak
		_valid.add("sl");// Slovenian
		_valid.add("fi");// Finnish
		_valid.add("sv");// Swedish
		_valid.add("vi");// Vietnamese
		_valid.add("tr");// Turkish
		_valid.add("cs");// Czech
		_valid.add("is");// Icelandic
		_valid.add("bg");// Bulgarian
		_valid.add("ru");// Russian
		_valid.add("sr");// Serbian
		_valid.add("uk");// Ukrainian
		_valid.add("el");// Greek
		_valid.add("iw");// Hebrew
		_valid.add("ur");// Urdu
		_valid.add("ar");// Arabic
		_valid.add("fa");// Persian
		_valid.add("mr");// Marathi
		_valid.add("hi");// Hindi
		_valid.add("bn");// Bengali
		_valid.add("gu");// Gujarati
		_valid.add("ta");// Tamil
		_valid.add("te");// Telugu
		_valid.add("kn");// Kannada
		_valid.add("ml");// Malayalam
		_valid.add("th");// Thai
		_valid.add("am");// Amharic
		_valid.add("zh");// Chinese
		_valid.add("ja");// Japanese
		_valid.add("ko");// Korean
	}

	/**
	 * Maps legacy language codes to current ones before the validity check.
	 */
	private static final HashMap<String, String> _conv = new HashMap<String, String>();

	static {
		// Locale.getLanguage() can report the old code "in" for Indonesian, which would not match
		// "id" in the set. "iw" for Hebrew is listed as is.
		_conv.put("in", "id");// dup Indonesian
	}

	/**
	 * The context is not used; the result comes only from Locale.getDefault(). Any exception gives
	 * "en".
	 */
	public static final String getCode(Context context) {
		String rtn = DEFAULT;
		try {
			Locale locale = Locale.getDefault();
			String code = locale.getLanguage();
			// cut "-"
			int sep = code.indexOf('-');
			// e.g. "pt-br" becomes "pt" before the lookup.
			if (sep >= 0) {
				code = code.substring(0, sep);
			}
			// lower case
			code = code.toLowerCase(Locale.US);
			// convert
			if (_conv.containsKey(code)) {
				code = _conv.get(code);
			}
			// valid
			if (_valid.contains(code)) {
				rtn = code;
			}
		} catch (Exception e) {
		}
		return rtn;
	}
}
