/*
 * Drives the send menus of videos, channels and playlists and the Open dialog, and checks what
 * each row hands on: a line or action to the host, a share intent through a chooser, or text on
 * the clipboard. The video menu depends on the author: with one it has five rows that lead to host
 * actions as well; without one only the share and copy rows are left. Shared and copied text is
 * the title, a newline, then the web URL, or the URL alone when there is no title. Each chosen row
 * finishes its dialog, so every further case starts a new one.
 */
package com.evdario.soline.youtube.scheme;

import static com.evdario.soline.youtube.scheme.Dialogs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;

import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The send menus of videos, channels and playlists, and opening them on the web.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTest {

	/**
	 * The one video URL that the share text, the clipboard and Open's view intent must all match.
	 */
	private static final String VIDEO_URL = "http://www.youtube.com/watch?v=vHike01";

	@Test
	public void sendVideoWithAnAuthorHandsPlaylistFavoriteAndLaterToTheHost() throws Exception {
		String uri = SendVideo.getUri(Host.ALICE, "vHike01", "Sunrise hike");
		SendVideo dialog = start(SendVideo.class, uri);
		assertEquals("Send video", title(dialog));
		ListAdapter rows = menu(dialog).getAdapter();
		// Five rows with an author, first the playlist row and last the clipboard row; without an
		// author the same menu shrinks to two.
		assertEquals(5, rows.getCount());
		assertEquals(R.id.send_video_playlist, rows.getItemId(0));
		assertEquals(R.id.send_video_clipboard, rows.getItemId(4));

		row(dialog, 0);
		// The playlist row opens a selector line for the video in the host rather than acting on
		// the playlist at once.
		PacketUri line = open(next(dialog, "com.evdario.soline.scheme.Open"));
		assertEquals("line/selector-1", line.getResource());
		assertEquals(Host.ALICE, line.getAuthor());
		assertEquals("vHike01", line.getString("video"));
		assertTrue(dialog.isFinishing());

		// The null fills slot 0 so that the index matches the row number 1 or 2.
		String[] resources = { null, "action/favorite", "action/later" };
		for (int i = 1; i < 3; i++) {
			dialog = start(SendVideo.class, uri);
			row(dialog, i);
			PacketUri action = action(dialog);
			assertEquals(resources[i], action.getResource());
			assertEquals(Host.ALICE, action.getAuthor());
			assertEquals("vHike01", action.getString("video"));
			assertTrue(dialog.isFinishing());
		}
	}

	@Test
	public void sendVideoWithoutAnAuthorOnlySharesAndCopies() throws Exception {
		String uri = SendVideo.getUri(null, "vHike01", "Sunrise hike");
		SendVideo dialog = start(SendVideo.class, uri);
		ListAdapter rows = menu(dialog).getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals(R.id.send_video_app, rows.getItemId(0));

		row(dialog, 0);
		// The chooser helper gives the intent wrapped inside the chooser, here a plain-text
		// ACTION_SEND.
		Intent share = chooser(dialog);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Sunrise hike\n" + VIDEO_URL, share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(dialog.isFinishing());

		dialog = start(SendVideo.class, uri);
		row(dialog, 1);
		assertEquals("Sunrise hike\n" + VIDEO_URL, clipboard());
		assertTrue(dialog.isFinishing());

		dialog = start(SendVideo.class, uri);
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(dialog).getNextStartedActivity());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void sendChannelAndPlaylistShareAndCopyTheirLinks() throws Exception {
		SendChannel channel = start(SendChannel.class, SendChannel.getUri(Host.ALICE, "UCbob", "Bob's Workshop"));
		assertEquals("Send channel", title(channel));
		row(channel, 0);
		assertEquals("Bob's Workshop\nhttp://www.youtube.com/channel/UCbob", chooser(channel).getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(channel.isFinishing());
		// With no title the copied text is the URL alone, with no leading line.
		channel = start(SendChannel.class, SendChannel.getUri(null, "UCbob", null));
		row(channel, 1);
		assertEquals("http://www.youtube.com/channel/UCbob", clipboard());

		SendPlaylist playlist = start(SendPlaylist.class, SendPlaylist.getUri(Host.ALICE, "PLshop", "Shop projects"));
		assertEquals("Send playlist", title(playlist));
		row(playlist, 0);
		assertEquals("Shop projects\nhttp://www.youtube.com/playlist?list=PLshop", chooser(playlist).getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(playlist.isFinishing());
		playlist = start(SendPlaylist.class, SendPlaylist.getUri(Host.ALICE, "PLshop", "Shop projects"));
		row(playlist, 1);
		assertEquals("Shop projects\nhttp://www.youtube.com/playlist?list=PLshop", clipboard());
		assertTrue(playlist.isFinishing());
	}

	@Test
	public void openShowsTheWebPageChooserOrAnError() throws Exception {
		// Each case is the kind, the id and the web URL expected for that pair.
		String[][] cases = {
				{ Open.CHANNEL, "UCkitchen", "http://www.youtube.com/channel/UCkitchen" },
				{ Open.PLAYLIST, "PLdinners", "http://www.youtube.com/playlist?list=PLdinners" },
				{ Open.VIDEO, "vHike01", VIDEO_URL } };
		for (String[] c : cases) {
			Open open = start(Open.class, Open.getUri(Host.ALICE, c[0], c[1]));
			Intent view = chooser(open);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(c[2], view.getDataString());
			assertTrue(open.isFinishing());
		}

		// A kind outside the three constants starts nothing, shows open_err_1 and still finishes.
		Open open = start(Open.class, Open.getUri(Host.ALICE, "user", "alice"));
		assertNull(shadowOf(open).getNextStartedActivity());
		assertEquals(open.getString(R.string.open_err_1), ShadowToast.getTextOfLatestToast());
		assertTrue(open.isFinishing());
	}

}
