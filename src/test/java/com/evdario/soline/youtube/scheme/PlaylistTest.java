/*
 * Starts each playlist dialog activity from a URI made by its own getUri, fills it in or picks
 * from it through the shared Dialogs helpers, and reads the PacketUri that the dialog hands on,
 * checking its resource, author and fields. Each flow is also tried on its refusal path: a missing
 * title leaves a note, starts nothing and keeps the dialog open, while a negative answer finishes
 * with nothing started. An accepted choice finishes the activity, so each further choice begins
 * with a new start.
 */
package com.evdario.soline.youtube.scheme;

import static com.evdario.soline.youtube.scheme.Dialogs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.view.SpinnerPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The playlist dialogs that the playlists header and entries link to: new, edit, delete, and the
 * item menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

	@Test
	public void newPlaylistHandsTheCreateActionToTheHost() throws Exception {
		// A new playlist opens with privacy "private" before the user picks anything.
		AddPlaylist dialog = start(AddPlaylist.class, AddPlaylist.getUri(Host.ALICE));
		assertEquals("New playlist", title(dialog));
		assertEquals(R.drawable.icon_playlist_add, icon(dialog));
		SpinnerPrivacy privacy = (SpinnerPrivacy) dialog.findViewById(R.id.privacy);
		assertEquals("private", privacy.getValue());

		// An empty title is refused with a note.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The empty title is caught before anything is handed on, so the dialog is neither
		// finished nor has it started an activity.
		assertEquals(dialog.getString(R.string.add_playlist_msg_1), note());
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertFalse(dialog.isFinishing());

		((EditText) dialog.findViewById(R.id.title)).setText("Summits");
		((EditText) dialog.findViewById(R.id.description)).setText("High places");
		// Picking position 2 makes the action carry "public", which fixes where "public" sits in
		// the spinner's list.
		spin(privacy, 2);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		PacketUri action = action(dialog);
		assertEquals("action/playlist-1", action.getResource());
		assertEquals(Host.ALICE, action.getAuthor());
		assertEquals("Summits", action.getString("title"));
		assertEquals("High places", action.getString("description"));
		assertEquals("public", action.getString("privacy"));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void editPlaylistStartsFilledAndHandsTheUpdateOn() throws Exception {
		EditPlaylist dialog = start(EditPlaylist.class,
				EditPlaylist.getUri(Host.ALICE, "PLtrails", "Best trails", "Walks", "unlisted", 3));
		assertEquals("Edit playlist", title(dialog));
		assertEquals(R.drawable.icon_playlist, icon(dialog));
		EditText title = (EditText) dialog.findViewById(R.id.title);
		assertEquals("Best trails", title.getText().toString());
		assertEquals("Walks", ((EditText) dialog.findViewById(R.id.description)).getText().toString());
		assertEquals("unlisted", ((SpinnerPrivacy) dialog.findViewById(R.id.privacy)).getValue());

		// Clearing the prefilled title gives the edit dialog's own note string, not the one the
		// new-playlist dialog uses.
		title.setText("");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(dialog.getString(R.string.edit_playlist_msg_1), note());
		assertNull(shadowOf(dialog).getNextStartedActivity());

		title.setText("Better trails");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		PacketUri action = action(dialog);
		assertEquals("action/playlist-3", action.getResource());
		assertEquals(Host.ALICE, action.getAuthor());
		assertEquals("PLtrails", action.getString("id"));
		assertEquals("Better trails", action.getString("title"));
		// Fields left untouched pass through from the URI, so only the title differs from what
		// came in.
		assertEquals("Walks", action.getString("description"));
		assertEquals("unlisted", action.getString("privacy"));
		assertEquals(3, action.getInt("flag"));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void deletePlaylistAsksThenHandsTheDeleteOn() throws Exception {
		String uri = DeletePlaylist.getUri(Host.ALICE, "PLtrails");
		// One URI serves two separate dialogs, since the negative answer finishes the first one.
		DeletePlaylist no = start(DeletePlaylist.class, uri);
		// The dialog has no title; its question is the first child of common_content, which
		// dialogText reads.
		assertNull(title(no));
		assertEquals(no.getString(R.string.delete_playlist_msg_1), dialogText(no));
		click(no, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(no).getNextStartedActivity());
		assertTrue(no.isFinishing());

		DeletePlaylist yes = start(DeletePlaylist.class, uri);
		click(yes, DialogInterface.BUTTON_POSITIVE);
		PacketUri action = action(yes);
		assertEquals("action/playlist-2", action.getResource());
		assertEquals(Host.ALICE, action.getAuthor());
		assertEquals("PLtrails", action.getString("id"));
		assertTrue(yes.isFinishing());
	}

	@Test
	public void playitemRemoveAsksFirst() throws Exception {
		EditPlayitem dialog = start(EditPlayitem.class, EditPlayitem.getUri(Host.ALICE, "PLtrails-1", "PLtrails", "vHike02"));
		assertEquals("Playlist video", title(dialog));
		// Three rows: row 0 removes the item, and rows 1 and 2 move it, as the next test shows.
		assertEquals(3, menu(dialog).getAdapter().getCount());

		// Row 0 does not act at once but asks first; a negative answer to that question keeps the
		// item dialog open, unlike the negative button of the delete dialog.
		row(dialog, 0);
		assertEquals(dialog.getString(R.string.edit_playitem_msg_1), note());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertFalse(dialog.isFinishing());

		row(dialog, 0);
		answer(AlertDialog.BUTTON_POSITIVE);
		PacketUri action = action(dialog);
		assertEquals("action/playitem-2", action.getResource());
		assertEquals(Host.ALICE, action.getAuthor());
		assertEquals("PLtrails-1", action.getString("id"));
		assertEquals("PLtrails", action.getString("playlist"));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void playitemMovesToTopAndTail() throws Exception {
		String uri = EditPlayitem.getUri(Host.ALICE, "PLtrails-2", "PLtrails", "vHike01");
		// Row 1 moves to position 0 and row 2 to Long.MAX_VALUE, so the tail is given as the
		// largest long rather than as the list's length.
		long[] positions = { 0L, Long.MAX_VALUE };
		for (int i = 0; i < 2; i++) {
			EditPlayitem dialog = start(EditPlayitem.class, uri);
			// Row 1 + i pairs with positions[i]: row 1 with 0, row 2 with Long.MAX_VALUE.
			row(dialog, 1 + i);
			PacketUri action = action(dialog);
			assertEquals("action/playitem-3", action.getResource());
			assertEquals(Host.ALICE, action.getAuthor());
			assertEquals("PLtrails-2", action.getString("id"));
			assertEquals("PLtrails", action.getString("playlist"));
			assertEquals("vHike01", action.getString("video"));
			assertEquals(positions[i], action.getLong("position"));
			assertTrue(dialog.isFinishing());
		}
		// The negative button of the menu itself finishes the dialog with no action and no
		// confirmation question.
		EditPlayitem cancel = start(EditPlayitem.class, uri);
		click(cancel, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(cancel).getNextStartedActivity());
		assertTrue(cancel.isFinishing());
	}

	private static String dialogText(DeletePlaylist dialog) {
		// Throws ClassCastException if common_content is not a ViewGroup or its first child is not
		// a TextView.
		return ((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.common_content)).getChildAt(0)).getText().toString();
	}

}
