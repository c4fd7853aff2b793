/*
 * Shares text through a system chooser of plain-text send targets, or copies it to the clipboard.
 * The title-and-URL overloads first join both into one message, then take the plain-text path.
 */
package com.evdario.soline.youtube.utility;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdario.soline.common.utility.UtilityClipboard;

public class UtilitySend {
	public static final void send(Context context, CharSequence text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		context.startActivity(Intent.createChooser(intent, null));
	}

	public static final void send(Context context, String title, String url) {
		send(context, buildText(title, url));
	}

	public static final void clipboard(Context context, CharSequence text) {
		UtilityClipboard.set(context, text.toString());
	}

	public static final void clipboard(Context context, String title, String url) {
		clipboard(context, buildText(title, url));
	}

	private static final String buildText(String title, String url) {
		StringBuilder text = new StringBuilder();
		// A null or empty title is dropped, leaving only the URL; otherwise the title takes its
		// own first line.
		if (!TextUtils.isEmpty(title)) {
			text.append(title);
			text.append("\n");
		}
		text.append(url);
		return text.toString();
	}
}
