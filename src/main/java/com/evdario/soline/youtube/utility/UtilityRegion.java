package com.evdario.soline.youtube.utility;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Maps the device country to one of the listed two-letter codes, or to "US" when the country is
 * not listed.
 */
public class UtilityRegion {
	private static final String DEFAULT = "US";

	private static final HashSet<String> _valid = new HashSet<String>();

	static {
		_valid.add("IE");// Ireland
		_valid.add("AE");// United Arab Emirates
		_valid.add("DZ");// Algeria
		_valid.add("AR");// Argentina
		_valid.add("YE");// Yemen
		_valid.add("GB");// United Kingdom
		_valid.add("IL");// Israel
		_valid.add("IT");// Italy
		_valid.add("IN");// India
		_valid.add("ID");// Indonesia
		_valid.add("UG");// Uganda
		_valid.add("UA");// Ukraine
		_valid.add("EG");// Egypt
		_valid.add("AU");// Australia
		_valid.add("AT");// Austria
		_valid.add("NL");// Netherlands
		_valid.add("CA");// Canada
		_valid.add("GH");// Ghana
		_valid.add("GR");// Greece
		_valid.add("KE");// Kenya
		_valid.add("CO");// Colombia
		_valid.add("SA");// Saudi Arabia
		_valid.add("SG");// Singapore
		_valid.add("CH");// Switzerland
		_valid.add("SE");// Sweden
		_valid.add("ES");// Spain
		_valid.add("SK");// Slovakia
		_valid.add("SN");// Senegal
		_valid.add("CZ");// Czech Republic
		_valid.add("TN");// Tunisia
		_valid.add("CL");// Chile
		_valid.add("DK");// Denmark
		_valid.add("TR");// Turkey
		_valid.add("DE");// Germany
		_valid.add("NG");// Nigeria
		_valid.add("NZ");// New Zealand
		_valid.add("NO");// Norway
		_valid.add("HU");// Hungary
		_valid.add("PH");// Philippines
		_valid.add("FI");// Finland
		_valid.add("FR");// France
		_valid.add("BR");// Brazil
		_valid.add("BE");// Belgium
		_valid.add("PE");// Peru
		_valid.add("PL");// Poland
		_valid.add("PT");// Portugal
		_valid.add("MY");// Malaysia
		_valid.add("MX");// Mexico
		_valid.add("MA");// Morocco
		_valid.add("JO");// Jordan
		_valid.add("RO");// Romania
		_valid.add("RU");// Russia
		_valid.add("HK");// Hong Kong
		_valid.add("TW");// Taiwan
		_valid.add("KR");// South Korea
		_valid.add("ZA");// South Africa
		_valid.add("JP");// Japan
	}

	private static final HashMap<String, String> _conv = new HashMap<String, String>();

	/**
	 * The context is not used; only Locale.getDefault() is read. A language-only locale has an
	 * empty country, which is not in the set, so it gives "US". Any exception also gives "US".
	 */
	public static final String getCode(Context context) {
		String rtn = DEFAULT;
		try {
			Locale locale = Locale.getDefault();
			String code = locale.getCountry();
			// upper case
			code = code.toUpperCase(Locale.US);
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
