/*
 * Runs the Rate and Subscribe confirmation dialogs and the Add dialog as activities built from
 * their own URIs, and checks the icon, text and title they show, then the PacketUri action or list
 * of lines they hand on. Rate and Subscribe report their icon through the shown helper, which
 * turns a hidden icon into 0, so "no icon" and a resource id can be compared in one assertion. Add
 * picks an account through an activity started for a result; the tests feed that result back
 * through the shadow before pressing the positive button.
 */
package com.evdario.soline.youtube.scheme;

import static com.evdario.soline.youtube.scheme.Dialogs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The yes/no dialogs of the video and channel entries (rate, subscribe) and the host's add dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RateSubscribeAddTest {

	@Test
	public void rateShowsTheRatingAndHandsItToTheHost() throws Exception {
		// Parallel arrays indexed by i: the rating sent, the icon expected for it (0 for "none",
		// since shown gives 0 when the icon is hidden) and the text expected for it.
		String[] ratings = { "like", "dislike", "none" };
		int[] icons = { R.drawable.icon_like_on, R.drawable.icon_dislike_on, 0 };
		int[] texts = { R.string.rate_like, R.string.rate_dislike, R.string.rate_none };
		for (int i = 0; i < 3; i++) {
			// The last getUri argument is a flag that the action returns unchanged as "flag", 5 in
			// every round.
			Rate dialog = start(Rate.class, Rate.getUri(Host.ALICE, "vWood01", ratings[i], 5));
			assertNull(title(dialog));
			assertEquals(icons[i], shown(dialog));
			assertEquals(dialog.getString(texts[i]), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
			click(dialog, DialogInterface.BUTTON_POSITIVE);
			PacketUri action = action(dialog);
			assertEquals("action/rate", action.getResource());
			assertEquals(Host.ALICE, action.getAuthor());
			assertEquals("vWood01", action.getString("video"));
			assertEquals(ratings[i], action.getString("rating"));
			assertEquals(5, action.getInt("flag"));
			assertTrue(dialog.isFinishing());
		}
		// A new dialog is needed for the negative case because each positive round finished its
		// dialog.
		Rate no = start(Rate.class, Rate.getUri(Host.ALICE, "vWood01", "like", 5));
		click(no, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(no).getNextStartedActivity());
		assertTrue(no.isFinishing());
	}

	@Test
	public void subscribeAndUnsubscribeHandTheChannelToTheHost() throws Exception {
		// Subscribing with a null id shows icon_server and leaves the "id" key out of the action
		// altogether.
		Subscribe dialog = start(Subscribe.class, Subscribe.getUri(Host.ALICE, true, "UCkitchen", null, 2));
		assertNull(title(dialog));
		assertEquals(R.drawable.icon_server, shown(dialog));
		assertEquals(dialog.getString(R.string.subscribe_1), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		PacketUri action = action(dialog);
		assertEquals("action/subscribe", action.getResource());
		assertEquals(Host.ALICE, action.getAuthor());
		assertTrue(action.getBoolean("subscribe"));
		assertEquals("UCkitchen", action.getString("channel"));
		assertFalse(action.has("id"));
		assertEquals(2, action.getInt("flag"));
		assertTrue(dialog.isFinishing());

		// Unsubscribing hides the icon, shows subscribe_2 and passes the id from the URI on in the
		// action.
		String uri = Subscribe.getUri(Host.ALICE, false, "UCbob", "sub-alice-bob", 2);
		dialog = start(Subscribe.class, uri);
		assertEquals(0, shown(dialog));
		assertEquals(dialog.getString(R.string.subscribe_2), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		action = action(dialog);
		assertFalse(action.getBoolean("subscribe"));
		assertEquals("UCbob", action.getString("channel"));
		assertEquals("sub-alice-bob", action.getString("id"));

		dialog = start(Subscribe.class, uri);
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void addPicksAnAccountAndHandsItsLinesToTheHost() throws Exception {
		Add dialog = start(Add.class, add());
		assertEquals("Add YouTube", title(dialog));
		assertEquals(R.drawable.icon_server, icon(dialog));
		assertEquals(Html.fromHtml(dialog.getString(R.string.add_terms)).toString(), ((TextView) dialog.findViewById(R.id.terms)).getText().toString());

		dialog.findViewById(R.id.account).performClick();
		// Clicking the account view starts an activity for a result; the shadow records it so the
		// test can answer it.
		ShadowActivity.IntentForResult pick = shadowOf(dialog).getNextStartedActivityForResult();
		assertNotNull(pick);
		// The answer carries the account name under AccountManager.KEY_ACCOUNT_NAME, and the
		// account view then shows it.
		shadowOf(dialog).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, Host.BOB));
		assertEquals(Host.BOB, ((TextView) dialog.findViewById(R.id.account)).getText().toString());

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The Add intent's data is a JSON array whose entries are themselves PacketUri JSON
		// strings, decoded one at a time below.
		JSONArray lines = TextUri.getJson(next(dialog, "com.evdario.soline.scheme.Add").getDataString(), JSONArray.class);
		// Three lines in this order, each under the picked account: home, find and channel-1.
		String[] resources = { "line/home", "line/find", "line/channel-1" };
		assertEquals(3, lines.length());
		for (int i = 0; i < 3; i++) {
			PacketUri line = TextUri.getJson(lines.getString(i), PacketUri.class);
			assertEquals(resources[i], line.getResource());
			assertEquals(Host.BOB, line.getAuthor());
		}
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void addWithoutAnAccountHandsTheFindLineAlone() throws Exception {
		Add dialog = start(Add.class, add());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertTrue(dialog.isFinishing());

		dialog = start(Add.class, add());
		dialog.findViewById(R.id.account).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(dialog).getNextStartedActivityForResult();
		// A cancelled pick leaves no account.
		shadowOf(dialog).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		JSONArray lines = TextUri.getJson(next(dialog, "com.evdario.soline.scheme.Add").getDataString(), JSONArray.class);
		// With no account only the find line is handed on, and it has no author.
		assertEquals(1, lines.length());
		PacketUri line = TextUri.getJson(lines.getString(0), PacketUri.class);
		assertEquals("line/find", line.getResource());
		assertNull(line.getAuthor());
	}

	/** The host starts Add by its name. */
	private static Intent add() {
		// Only the package and class name are set, with no action or data, the way the host starts
		// Add.
		return new Intent().setClassName("com.evdario.soline.youtube", Add.class.getName());
	}

	/** The drawable resource the content's icon shows, 0 when hidden. */
	private static int shown(Activity dialog) {
		ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
		// GONE and INVISIBLE both count as hidden and give 0.
		if (icon.getVisibility() != View.VISIBLE)
			return 0;
		// The shadow reports the resource id the drawable was inflated from, comparable with
		// R.drawable constants.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

}
