/*
 * A privacy drop-down with only private and public, where private is the fallback. The labels come
 * from spinner_privacy_2.
 */
package com.evdario.soline.youtube.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdario.soline.youtube.R;

public class SpinnerPrivacy2 extends SpinnerPrivacy
{
	private static final String[] _values =
	{
		"private",
		"public"
	};
	
	public SpinnerPrivacy2(Context c, AttributeSet a) { super(c, a, R.array.spinner_privacy_2, _values); }
}
