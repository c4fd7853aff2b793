/*
 * Drives the bound service's subscribe, favorite, watch-later and rate actions, then checks two
 * things: the store's records, and the row URIs each action answers with. Each test gets a fresh
 * Host in setUp and stops it in tearDown, so store changes never carry over between tests. The
 * static helpers uris and rows turn an entry packet into its list of item URIs. An action's answer
 * is then compared, row by row, with the rows the service draws afresh for the affected lines.
 * PlaylistActionsTest reuses both helpers.
 */
package com.evdario.soline.youtube.api.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.entry.EntrySubscribes;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.api.line.LineFavorite;
import com.evdario.soline.youtube.api.line.LineLater;
import com.evdario.soline.youtube.api.line.LineLike;
import com.evdario.soline.youtube.api.line.LineSubscribes;
import com.evdario.soline.youtube.api.line.LineVideo1;
import com.google.api.services.youtube.model.Subscription;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Store;

/**
 * Subscribe, favorite, later and rate through the bound service, with the URIs the dialogs build,
 * and the refusals the actions rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

	/**
	 * Every action and line URI here is built for this one account, and the assertions count on
	 * the data seeded for it.
	 */
	private static final String A = Host.ALICE;

	private Host host;
	private Store store;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// Reading the store directly checks an action's effect without going back through the
		// service.
		store = host.server.getStore();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** The item URIs of an entry the service returned. */
	static List<String> uris(String entry) throws Exception {
		// Parses the entry packet and reads its "list" array; an element without a "uri" string
		// makes getString throw, which fails the test.
		JSONArray list = new PacketEntry(entry).getJSONArray("list");
		List<String> rtn = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++)
			rtn.add(list.getJSONObject(i).getString("uri"));
		return rtn;
	}

	/** The row URIs of a line's first page. */
	static List<String> rows(Host host, String line) throws Exception {
		// Only the single entry packet getEntry returns is read, so any rows beyond it take no
		// part in the comparisons.
		return uris(host.service.getEntry(line));
	}

	private static String text(String entry, int item, String slot) throws Exception {
		// Reads one text slot of the item at index item; the tests search text12 for icon names
		// and ids.
		return new PacketEntry(entry).getJSONArray("list").getJSONObject(item).getString(slot);
	}

	@Test
	public void subscribeThenUnsubscribeById() throws Exception {
		// Seeded subscription SB2 is removed before subscribing; the new record is then taken as
		// the last one in the account's list.
		store.getData().subscriptions.remove(store.subscription("SB2"));
		String answer = host.service.action(ActionSubscribe.getUri(A, true, "UCkitchen", null, 0));
		List<Subscription> mine = store.subscriptions("UCalice", false);
		// The store appends new subscriptions, so the last element is the one this action created.
		Subscription created = mine.get(mine.size() - 1);
		assertEquals("UCkitchen", created.getSnippet().getResourceId().getChannelId());
		// The subscriptions header and the channel's row, which now offers to unsubscribe by the new id.
		List<String> header = rows(host, LineSubscribes.getUri(A));
		// The answer holds exactly two rows in this order: the subscriptions header, then the
		// channel row, each matched against the line's freshly drawn first row.
		assertEquals(Arrays.asList(header.get(0), rows(host, LineChannel1.getUri(A, "UCkitchen")).get(0)), uris(answer));
		assertTrue(text(answer, 1, "text12").contains(created.getId()));
		assertTrue(text(answer, 1, "text12").contains("image_unsubscribe"));

		// Unsubscribing must also answer with the subscriptions-line row keyed by the new id, so
		// that row is first checked to exist in the header list.
		String row = EntrySubscribes.getUri(A, created.getId());
		assertTrue(header.contains(row));
		// The unsubscribe passes both the channel and the subscription id; the answer grows to
		// three rows (header, removed row, channel row), and the channel row at index 2 now offers
		// to subscribe.
		answer = host.service.action(ActionSubscribe.getUri(A, false, "UCkitchen", created.getId(), 0));
		assertNull(store.subscription(created.getId()));
		assertEquals(Arrays.asList(header.get(0), row, rows(host, LineChannel1.getUri(A, "UCkitchen")).get(0)), uris(answer));
		assertTrue(text(answer, 2, "text12").contains("image_subscribe"));
		assertFalse(rows(host, LineSubscribes.getUri(A)).contains(row));
	}

	@Test
	public void favoriteAddsAtTheTopAndRefusesADuplicate() throws Exception {
		// Favorite answers one row, the favorites line's first row; the store puts the video
		// first, and the list grows from its one seeded item to two.
		List<String> items = uris(host.service.action(ActionFavorite.getUri(A, "vHike01")));
		assertEquals("vHike01", store.items("FLalice").get(0).getContentDetails().getVideoId());
		assertEquals(2, store.items("FLalice").size());
		assertEquals(Arrays.asList(rows(host, LineFavorite.getUri(A)).get(0)), items);

		// Adding the same video again returns null, sets the service error to the
		// action_playitem_msg_1 string and leaves the list at two items.
		assertNull(host.service.action(ActionFavorite.getUri(A, "vHike01")));
		assertEquals(Host.context().getString(R.string.action_playitem_msg_1), host.service.getError());
		assertEquals(2, store.items("FLalice").size());
	}

	@Test
	public void laterAddsAtTheTop() throws Exception {
		// As with favorites, the answer is just the later line's first row, and the video heads
		// the WLalice list.
		List<String> items = uris(host.service.action(ActionLater.getUri(A, "vWood02")));
		assertEquals("vWood02", store.items("WLalice").get(0).getContentDetails().getVideoId());
		assertEquals(Arrays.asList(rows(host, LineLater.getUri(A)).get(0)), items);
	}

	@Test
	public void rateLikesDislikesAndClears() throws Exception {
		// A like is stored against the account looked up by its token, and the video is also put
		// at the head of the likes list LLalice.
		String answer = host.service.action(ActionRate.getUri(A, "vHike01", "like", 0));
		assertEquals("like", store.rating(store.account("token-alice"), "vHike01"));
		assertEquals("vHike01", store.items("LLalice").get(0).getContentDetails().getVideoId());
		// The video's row with the like shown, and the likes playlist's header row.
		assertEquals(Arrays.asList(rows(host, LineVideo1.getUri(A, "vHike01")).get(0), rows(host, LineLike.getUri(A)).get(0)), uris(answer));
		assertTrue(text(answer, 0, "text12").contains("icon_like_on"));

		// Switching to dislike leaves LLalice at one item, and the video row's icon changes to the
		// dislike one.
		answer = host.service.action(ActionRate.getUri(A, "vHike01", "dislike", 0));
		assertEquals("dislike", store.rating(store.account("token-alice"), "vHike01"));
		assertEquals(1, store.items("LLalice").size());
		assertTrue(text(answer, 0, "text12").contains("icon_dislike_on"));

		// "none" clears the rating; only the stored value is checked, not the answer.
		host.service.action(ActionRate.getUri(A, "vHike01", "none", 0));
		assertEquals("none", store.rating(store.account("token-alice"), "vHike01"));
	}

	@Test
	public void refusedWithoutAnAccountAndForAnUnknownPlaylist() throws Exception {
		// With a null account the action returns null, the service error is the 401 text, and
		// FLalice keeps its single seeded item.
		assertNull(host.service.action(ActionFavorite.getUri(null, "vHike01")));
		assertEquals("401 Login Required", host.service.getError());
		assertEquals(1, store.items("FLalice").size());

		// Adding an item to a playlist the store doesn't hold surfaces the 404 message as the
		// error.
		assertNull(host.service.action(ActionPlayitem1.getUri(A, "PLnone", "vHike01")));
		assertEquals("404 The playlist identified by PLnone cannot be found.", host.service.getError());
	}

}
