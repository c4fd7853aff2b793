/*
 * Checks that the Info activity, started by an explicit intent, titles itself with the info
 * string, shows the version and a body text, and closes with RESULT_OK when its positive button is
 * pressed. The body is not looked up by an id: the text helper walks the panel's view tree and
 * takes the first TextView it meets.
 */
package com.evdario.soline.youtube.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdario.soline.youtube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/** The first TextView under the view, depth first. */
	private static TextView text(View view) {
		// A view that is itself a TextView ends the search at once, so the panel itself is
		// returned if it is one.
		if (view instanceof TextView)
			return (TextView) view;
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			// Children are tried in index order and the first non-null result wins, so a TextView
			// nested early in the tree beats a shallower one later on.
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = text(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		// Null means no TextView anywhere below; the test would then fail with a
		// NullPointerException rather than an assertion.
		return null;
	}

	@Test
	public void showsVersionAndInfoTextAndOkCloses() {
		// setup() runs the activity through create, start and resume, so its title, views and
		// buttons exist before the asserts.
		Info info = Robolectric.buildActivity(Info.class, new Intent(RuntimeEnvironment.getApplication(), Info.class)).setup().get();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.info), info.getTitle().toString());
		assertEquals("1.0", ((TextView) info.findViewById(R.id.version)).getText().toString());
		String body = text(info.findViewById(R.id.panel)).getText().toString();
		// Only the first line and the trimmed end are checked, so text in between can change
		// freely; the body is the failure message, so a failure prints the whole text.
		assertTrue(body, body.startsWith("Soline YouTube is the YouTube plug-in of Soline.\n"));
		assertTrue(body, body.trim().endsWith("It reads YouTube through the YouTube Data API."));
		info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(info.isFinishing());
		// The result code is read through the Robolectric shadow, which records what the activity
		// passed to setResult.
		assertEquals(Activity.RESULT_OK, ((ShadowActivity) shadowOf(info)).getResultCode());
	}

}
