/*
 * Checks the playlist create, delete and edit actions and the playlist item add, remove and move
 * actions through the bound service. Each test starts from a fresh Host and its store and runs one
 * or two actions for the test account. It then checks the store records directly and compares the
 * returned row URIs with the rows the service draws for the affected lines, using ActionsTest's
 * uris and rows. Rows read before an action give the expected keys of rows the action removes,
 * since those rows can no longer be drawn afterwards.
 */
package com.evdario.soline.youtube.api.action;

import static com.evdario.soline.youtube.api.action.ActionsTest.rows;
import static com.evdario.soline.youtube.api.action.ActionsTest.uris;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.api.entry.EntryPlayitems;
import com.evdario.soline.youtube.api.entry.EntryPlaylists;
import com.evdario.soline.youtube.api.line.LinePlaylist1;
import com.evdario.soline.youtube.api.line.LinePlaylists1;
import com.evdario.soline.youtube.api.line.LineSelector1;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Store;

/**
 * The playlist and playlist item actions through the bound service, with the URIs the dialogs
 * build: each changes the stand-in's store and returns the rows it replaces in alice's lines.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActionsTest {

	private static final String A = Host.ALICE;

	private Host host;
	private Store store;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		store = host.server.getStore();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void playlist1CreatesAPlaylist() throws Exception {
		// Creates with title, description and privacy; the new playlist is then taken as the last
		// one in the account's own list.
		List<String> items = uris(host.service.action(ActionPlaylist1.getUri(A, "Ridge walks", "Long days up high", "unlisted")));
		List<Playlist> own = store.playlists("UCalice");
		Playlist created = own.get(own.size() - 1);
		assertEquals("Ridge walks", created.getSnippet().getTitle());
		assertEquals("Long days up high", created.getSnippet().getDescription());
		assertEquals("unlisted", created.getStatus().getPrivacyStatus());
		// The header row of the own playlists is replaced; the new playlist is listed there.
		List<String> rows = rows(host, LinePlaylists1.getUri(A));
		// Only one row comes back, the header of the own playlists line, and that line now lists
		// the new playlist's row.
		assertEquals(Arrays.asList(rows.get(0)), items);
		assertTrue(rows.contains(EntryPlaylists.getUri(A, created.getId())));
	}

	@Test
	public void playlist2DeletesThePlaylistAndItsItems() throws Exception {
		// Rows are read before deleting because the removed playlist's row can't be drawn
		// afterwards.
		List<String> before = rows(host, LinePlaylists1.getUri(A));
		List<String> items = uris(host.service.action(ActionPlaylist2.getUri(A, "PLtrails")));
		assertNull(store.playlist("PLtrails"));
		// Deleting the playlist also removes its item PLtrails-1 from the store.
		assertNull(store.playlistItem("PLtrails-1"));
		// The header and the removed playlist's row, as the line keyed them.
		String row = EntryPlaylists.getUri(A, "PLtrails");
		assertTrue(before.contains(row));
		// The expected answer is the header first, then the removed row.
		assertEquals(Arrays.asList(before.get(0), row), items);
		assertFalse(rows(host, LinePlaylists1.getUri(A)).contains(row));
	}

	@Test
	public void playlist3EditsAndKeepsPrivacyWhenNoneIsGiven() throws Exception {
		// Edits title, description and privacy together; the answer's second row, the playlist's
		// header, carries the new title in text12.
		String answer = host.service.action(ActionPlaylist3.getUri(A, "PLtrails", "Best ridges", "Updated", "private", 3));
		Playlist playlist = store.playlist("PLtrails");
		assertEquals("Best ridges", playlist.getSnippet().getTitle());
		assertEquals("Updated", playlist.getSnippet().getDescription());
		assertEquals("private", playlist.getStatus().getPrivacyStatus());
		// The playlists header and the playlist's own header row, drawn anew with the new title.
		List<String> items = uris(answer);
		assertEquals(rows(host, LinePlaylists1.getUri(A)).get(0), items.get(0));
		assertEquals(rows(host, LinePlaylist1.getUri(A, "PLtrails")).get(0), items.get(1));
		assertTrue(new PacketEntry(answer).getJSONArray("list").getJSONObject(1).getString("text12").contains("Best ridges"));
		// Without a privacy value the status is left out of the update.
		host.service.action(ActionPlaylist3.getUri(A, "PLtrails", "Trails", "", null, 3));
		assertEquals("Trails", playlist.getSnippet().getTitle());
		assertEquals("private", playlist.getStatus().getPrivacyStatus());
	}

	@Test
	public void playitem1AddsTheVideoAtTheTail() throws Exception {
		// PLtrails holds two seeded items, so the added vCook01 item becomes the third, at index
		// 2.
		List<String> items = uris(host.service.action(ActionPlayitem1.getUri(A, "PLtrails", "vCook01")));
		List<PlaylistItem> list = store.items("PLtrails");
		assertEquals(3, list.size());
		assertEquals("vCook01", list.get(2).getContentDetails().getVideoId());
		List<String> rows = rows(host, LinePlaylist1.getUri(A, "PLtrails"));
		// In the playlist line the header takes row 0, so the third item's row sits at index 3.
		assertEquals(EntryPlayitems.getUri(A, list.get(2).getId()), rows.get(3));
		// The selector's row of this playlist for the video, and the playlist's header row.
		List<String> selector = rows(host, LineSelector1.getUri(A, "vCook01"));
		// The answer's first row is the selector line's row for this playlist, and its second row
		// is the playlist header.
		assertTrue(selector.contains(items.get(0)));
		assertEquals(rows.get(0), items.get(1));
	}

	@Test
	public void playitem2RemovesTheItem() throws Exception {
		// Before removal, the header is row 0 and the first item, PLtrails-1, is row 1.
		List<String> before = rows(host, LinePlaylist1.getUri(A, "PLtrails"));
		List<String> items = uris(host.service.action(ActionPlayitem2.getUri(A, "PLtrails-1", "PLtrails")));
		assertNull(store.playlistItem("PLtrails-1"));
		assertEquals(1, store.items("PLtrails").size());
		// The removed row, keyed as the line keyed it, and the header row.
		assertEquals(Arrays.asList(before.get(1), before.get(0)), items);
		// The header plus the one remaining item.
		assertEquals(2, rows(host, LinePlaylist1.getUri(A, "PLtrails")).size());
	}

	@Test
	public void playitem3MovesToTheTopAndToTheTail() throws Exception {
		List<String> before = rows(host, LinePlaylist1.getUri(A, "PLtrails"));
		// Moving PLtrails-2 to TOP replaces it: the old id disappears and a new item for vHike01
		// heads the list; the answer is the item's old row (index 2) then the header.
		List<String> items = uris(host.service.action(ActionPlayitem3.getUri(A, "PLtrails-2", "PLtrails", "vHike01", ActionPlayitem3.POSITION.TOP)));
		assertEquals(Arrays.asList(before.get(2), before.get(0)), items);
		List<PlaylistItem> list = store.items("PLtrails");
		assertEquals("vHike01", list.get(0).getContentDetails().getVideoId());
		assertNull(store.playlistItem("PLtrails-2"));
		// Back to the tail: Long.MAX_VALUE sends no position.
		host.service.action(ActionPlayitem3.getUri(A, list.get(0).getId(), "PLtrails", "vHike01", ActionPlayitem3.POSITION.TAIL));
		list = store.items("PLtrails");
		assertEquals(2, list.size());
		assertEquals("vHike01", list.get(1).getContentDetails().getVideoId());
	}

}
