/*
 * Tests the search form in two forms: Search, opened from the find line with a URI that fixes
 * author, query, order and type, and AgentSearch, reached by an ACTION_SEARCH intent and taking
 * its author from the stored authors and setting. Both hand a line/search PacketUri to the host's
 * Open activity, with the chosen types joined by commas in the fixed order channel, playlist,
 * video. Both refuse an empty query and an empty type set with a note and keep the dialog open;
 * they differ in the NEW_TASK flag and in their note strings.
 */
package com.evdario.soline.youtube.scheme;

import static com.evdario.soline.youtube.scheme.Dialogs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.agent.AgentSearch;
import com.evdario.soline.youtube.api.Authors;
import com.evdario.soline.youtube.api.line.LineFind;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.setting.SettingAuthor;
import com.evdario.soline.youtube.view.SpinnerSearchOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search form of the find line (scheme/Search) and search from outside (agent/AgentSearch).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void searchFormOpensTheResultsInTheHost() throws Exception {
		// Type "video" leaves only the video box checked, as the asserts below show.
		Search dialog = start(Search.class, Search.getUri(Host.ALICE, "trail", "date", "video"));
		assertEquals("Search", title(dialog));
		assertEquals(R.drawable.icon_search_on, icon(dialog));
		EditText query = (EditText) dialog.findViewById(R.id.query);
		SpinnerSearchOrder order = (SpinnerSearchOrder) dialog.findViewById(R.id.order);
		assertEquals("trail", query.getText().toString());
		assertEquals("date", order.getValue());
		assertTrue(((CheckBox) dialog.findViewById(R.id.video)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(R.id.channel)).isChecked());

		query.setText("kitchen");
		// Position 2 of the order spinner gives "viewCount" in the line.
		spin(order, 2);
		// Checking channel next to video gives "channel,video", in the fixed order rather than the
		// order of clicks.
		dialog.findViewById(R.id.channel).performClick();
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		Intent intent = next(dialog, "com.evdario.soline.scheme.Open");
		PacketUri line = open(intent);
		assertEquals("line/search", line.getResource());
		assertEquals(Host.ALICE, line.getAuthor());
		assertEquals("kitchen", line.getString("query"));
		assertEquals("viewCount", line.getString("order"));
		assertEquals("channel,video", line.getString("type"));
		// Opened from inside the host the launch has no NEW_TASK bit, unlike the outside search.
		assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void searchFormRefusesAnEmptyQueryAndNoType() throws Exception {
		// The find line's form carries the author alone: empty query, relevance, all types.
		Search dialog = start(Search.class, Search.getUri(null, null, null, null));
		assertEquals("relevance", ((SpinnerSearchOrder) dialog.findViewById(R.id.order)).getValue());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The empty query is refused first; the type set is only checked once a query exists.
		assertEquals(dialog.getString(R.string.search_msg_query), note());
		((EditText) dialog.findViewById(R.id.query)).setText("bob");
		// All three boxes start checked here, so a click on each leaves none checked.
		dialog.findViewById(R.id.channel).performClick();
		dialog.findViewById(R.id.playlist).performClick();
		dialog.findViewById(R.id.video).performClick();
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(dialog.getString(R.string.search_msg_type), note());
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertFalse(dialog.isFinishing());

		// Leaving by the negative button finishes the dialog without starting anything.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void searchFromOutsideLaunchesTheHostWithTheChosenAuthor() throws Exception {
		// Two known authors with the first one stored as current, so the author view starts on it.
		Authors.add(Host.ALICE);
		Authors.add(Host.BOB);
		SettingAuthor.setValue(Host.ALICE);
		// The "query" extra fills in the query field.
		Intent search = new Intent(Intent.ACTION_SEARCH).setPackage("com.evdario.soline.youtube").putExtra("query", "dinner");
		AgentSearch dialog = start(AgentSearch.class, search);
		assertEquals("Search YouTube", title(dialog));
		assertEquals(R.drawable.common_ic_launcher, icon(dialog));
		TextView author = (TextView) dialog.findViewById(R.id.author);
		assertEquals(Host.ALICE, author.getText().toString());
		assertEquals("dinner", ((EditText) dialog.findViewById(R.id.query)).getText().toString());

		spin(author, 1);
		// Position 1 selects the second author, and the change is stored in SettingAuthor before
		// the positive button is pressed.
		assertEquals(Host.BOB, SettingAuthor.getValue());
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		Intent intent = next(dialog, "com.evdario.soline.scheme.Open");
		// Launched from outside, the handoff adds NEW_TASK.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		PacketUri line = open(intent);
		assertEquals("line/search", line.getResource());
		assertEquals(Host.BOB, line.getAuthor());
		assertEquals("dinner", line.getString("query"));
		// With no order or type in the intent the line uses relevance and all three types.
		assertEquals("relevance", line.getString("order"));
		assertEquals("channel,playlist,video", line.getString("type"));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void searchFromOutsideRefusesAnEmptyQueryAndNoType() throws Exception {
		AgentSearch dialog = start(AgentSearch.class, new Intent(Intent.ACTION_SEARCH).setPackage("com.evdario.soline.youtube"));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The outside form has its own note strings, separate from those of Search.
		assertEquals(dialog.getString(R.string.agent_search_msg_query), note());
		((EditText) dialog.findViewById(R.id.query)).setText("trail");
		dialog.findViewById(R.id.channel).performClick();
		dialog.findViewById(R.id.playlist).performClick();
		dialog.findViewById(R.id.video).performClick();
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(dialog.getString(R.string.agent_search_msg_type), note());
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertFalse(dialog.isFinishing());
	}

}
