/*
 * A privacy drop-down with three choices (private, unlisted and public), where private is the
 * fallback. The labels come from spinner_privacy_1.
 */
package com.evdario.soline.youtube.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdario.soline.youtube.R;

public class SpinnerPrivacy1 extends SpinnerPrivacy
{
	private static final String[] _values =
	{
		"private",
		"unlisted",
		"public"
	};
	
	public SpinnerPrivacy1(Context c, AttributeSet a) { super(c, a, R.array.spinner_privacy_1, _values); }
}
