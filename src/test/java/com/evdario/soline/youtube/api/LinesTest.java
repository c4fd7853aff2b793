/*
 * Checks every line the service offers through the bound service, using getLine for its header and
 * getEntry for its first page, on the tests' default data with a fresh Host for each test. line
 * and entry make the calls and assert that no error was left, and items flattens each entry item
 * into one string of uri, plain texts, links and sequence. The tests then match pieces of that
 * string with has instead of comparing whole JSON. copies grows the Store's lists so that page can
 * walk a line from its first page to the next with getEntryPrev. Some tests change the Store
 * through host.server directly, and the very next request already sees the change.
 */
package com.evdario.soline.youtube.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.Html;

import com.evdario.soline.youtube.Host;
import com.google.api.client.json.GenericJson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Store;

/**
 * Every line of api/Lines through the bound service, as the host asks for it, on the tests' data.
 */
@RunWith(RobolectricTestRunner.class)
public class LinesTest {

	private static final String A = Host.ALICE;

	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	//
	// Helpers
	//

	/** The line's header, checked for its kind, title and account. */
	private JSONObject line(String resource, String author, String params, String title, String account) throws Exception {
		// The error is checked before the text is parsed, so a failed call reports through the
		// assertion and not as a JSON parse error.
		String text = host.service.getLine(Host.uri(resource, author, params));
		assertNull(host.service.getError());
		JSONObject line = new JSONObject(text);
		assertEquals(title, line.getString("title"));
		// account is the name shown for the line: the author for the author's own lines, the
		// owning channel's title for another channel's, and empty when there is neither.
		assertEquals(account, line.getString("account"));
		return line;
	}

	/** The items of the line's first page. */
	private List<String> entry(String resource, String author, String params) throws Exception {
		String text = host.service.getEntry(Host.uri(resource, author, params));
		// The error text is also the assertion message, so a failing line shows the service's
		// reason.
		assertNull(host.service.getError(), host.service.getError());
		return items(text);
	}

	/**
	 * Each item as one plain string: its uri, its texts without markup, its links (decoded, without
	 * quotes, "com.evdario.soline." left out) and its sequence, e.g.
	 * "youtube.Server:{resource:entry/videos,id:v1} Title ... scheme.Open:{uri:youtube.Server:{...}} #0".
	 */
	public static List<String> items(String entry) throws Exception {
		List<String> rtn = new ArrayList<String>();
		// An entry without a list gives null here, which the loop treats as no items, so an empty
		// result becomes an empty list.
		JSONArray list = new JSONObject(entry).optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			StringBuilder text = new StringBuilder(plain(item.getString("uri")));
			StringBuilder links = new StringBuilder();
			// Only these six text keys are read; optString gives an empty string for a missing
			// key, which adds just a space.
			for (String key : new String[] {"text11", "text12", "text13", "text21", "text22", "text32"}) {
				String html = item.optString(key);
				// Html.fromHtml drops the markup and whitespace runs collapse to one space, while
				// the links are taken from the raw html by the pattern below.
				text.append(' ').append(Html.fromHtml(html).toString().replaceAll("\\s+", " ").trim());
				Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
				while (href.find())
					links.append(' ').append(plain(href.group(1)));
			}
			// The layout is the uri, a space before each of the six texts, then " |", a space
			// before each link, then " #" and the sequence; the last item of a page that has more
			// after it ends in " #1".
			rtn.add(text + " |" + links + " #" + item.getLong("sequence"));
		}
		return rtn;
	}

	private static String plain(String uri) {
		// Decodes until the text stops changing, so uris encoded twice inside links come out
		// plain; e.g. "%2520" becomes "%20", then a space, and one more pass changes nothing.
		for (String last = null; !uri.equals(last); ) {
			last = uri;
			uri = Uri.decode(uri);
		}
		// Then JSON slash escapes, quotes, &amp; entities and the common package prefix are
		// removed, so expectations read like "youtube.scheme.Play:{video:vCook01,open:true}".
		return uri.replace("\\/", "/").replace("\"", "").replace("&amp;", "&").replace("com.evdario.soline.", "");
	}

	/** Asserts that the item holds each part. */
	public static void has(String item, String... parts) {
		// The failure message names the missing part and the whole item.
		for (String part : parts)
			assertTrue(part + " in " + item, item.contains(part));
	}

	/** Adds n copies of the item (ids id-0, id-1 ...) to the store's list; returns their ids. */
	@SuppressWarnings("unchecked")
	private static <T extends GenericJson> List<String> copies(List<T> list, String id, int n) {
		List<String> ids = new ArrayList<String>();
		// The first item Store.byIds returns for the id is the template, so that id must exist in
		// the list.
		T item = Store.byIds(list, id).get(0);
		for (int i = 0; i < n; i++) {
			// Each copy keeps the template's other fields, such as its channel or playlist, so it
			// lands in the same line; e.g. id PLshop-1 with n 50 adds PLshop-1-0 to PLshop-1-49.
			T copy = (T) item.clone();
			copy.set("id", id + "-" + i);
			list.add(copy);
			ids.add(id + "-" + i);
		}
		return ids;
	}

	//
	// One test a line
	//

	@Test
	public void home() throws Exception {
		line("line/home", A, null, "Home", A);
		List<String> items = entry("line/home", A, null);
		// The activities of the channels alice subscribes to (Bob, Kitchen), newest first.
		assertEquals(7, items.size());
		has(items.get(0), "youtube.Server:{resource:entry/activities,author:" + A + ",id:AC07}", "New recipes every Tuesday",
			"Kitchen Daily posted a bulletin", "youtube.scheme.Play:{author:" + A + ",video:vCook01,open:true}",
			"scheme.Open:{uri:youtube.Server:{resource:line/channel-1,author:" + A + ",id:UCkitchen}");
		// The seventh item is the oldest shown, AC04, and links a channel to be sent on ALICE's
		// behalf.
		has(items.get(6), "AC04", "Bob's Workshop subscribed to a channel", "youtube.scheme.SendChannel:{author:" + A + ",id:UCalice");
	}

	@Test
	public void search() throws Exception {
		JSONObject line = line("line/search", null, "{\"query\":\"bread\"}", "Search - bread", "");
		// The search header pins flag 1, while the find line further down pins another value.
		assertEquals(1, line.getInt("flag"));
		List<String> items = entry("line/search", null, "{\"query\":\"bread\"}");
		assertEquals(2, items.size());
		// With a hit, the first item is a header counting the results, so one result makes two
		// items.
		has(items.get(0), "header/search", "1 results");
		has(items.get(1), "{resource:entry/videos,id:vCook02}", "Sourdough bread for beginners", "2014-04-05",
			"scheme.Open:{uri:youtube.Server:{resource:line/video-1,id:vCook02}", "youtube.scheme.Play:{video:vCook02,open:true}");
		// Order and type go with the request: channels alone, by views.
		items = entry("line/search", null, "{\"query\":\"\",\"type\":\"channel\",\"order\":\"viewCount\"}");
		// The query is empty, so type alone limits the hits: three channels plus the header make
		// four items.
		assertEquals(4, items.size());
		has(items.get(0), "3 results");
		has(items.get(1), "entry/channels,id:UCkitchen", "Kitchen Daily", "scheme.Open:{uri:youtube.Server:{resource:line/channel-1,id:UCkitchen}");
		has(items.get(3), "UCalice");
	}

	@Test
	public void guideCategories() throws Exception {
		line("line/guide-categories", null, null, "Channel guide", "");
		List<String> items = entry("line/guide-categories", null, null);
		// Guide categories come without a header, and each one opens line/channels-1 for that
		// category.
		assertEquals(3, items.size());
		has(items.get(0), "Travel & Outdoors", "scheme.Open:{uri:youtube.Server:{resource:line/channels-1,category:GCtravel}");
		has(items.get(2), "Food", "category:GCfood");
	}

	@Test
	public void videoCategories() throws Exception {
		line("line/video-categories", A, null, "Video categories", A);
		List<String> items = entry("line/video-categories", A, null);
		assertEquals(4, items.size());
		// Video categories open line/videos-2 and keep the author in the link.
		has(items.get(1), "Travel & Events", "scheme.Open:{uri:youtube.Server:{resource:line/videos-2,author:" + A + ",category:19}");
	}

	@Test
	public void channels1() throws Exception {
		line("line/channels-1", null, "{\"category\":\"GCdiy\"}", "Channels - How-to & DIY", "");
		List<String> items = entry("line/channels-1", null, "{\"category\":\"GCdiy\"}");
		// Only the channels listed under GCdiy are shown, with no header.
		assertEquals(2, items.size());
		has(items.get(0), "{resource:entry/channels,id:UCbob}", "Bob's Workshop", "Woodworking projects",
			"scheme.Open:{uri:youtube.Server:{resource:line/channel-1,id:UCbob}");
		has(items.get(1), "Kitchen Daily");
	}

	@Test
	public void channel1() throws Exception {
		// Asked with an id, the line's account is that channel's title, not the author.
		line("line/channel-1", A, "{\"id\":\"UCbob\"}", "Channel - Bob's Workshop", "Bob's Workshop");
		List<String> items = entry("line/channel-1", A, "{\"id\":\"UCbob\"}");
		assertEquals(1, items.size());
		// Alice subscribes to Bob (SB1): the link unsubscribes.
		has(items.get(0), "Bob's Workshop", "48,210 views", "2 videos", "youtube.scheme.Subscribe:{author:" + A + ",subscribe:false,channel:UCbob,id:SB1",
			"scheme.Open:{uri:youtube.Server:{resource:line/playlists-1,author:" + A + ",channel:UCbob}",
			"scheme.Open:{uri:youtube.Server:{resource:line/upload,author:" + A + ",channel:UCbob}");
		// Her own channel: no id, her subscribers instead of a subscribe link.
		line("line/channel-1", A, null, "Channel", A);
		String own = entry("line/channel-1", A, null).get(0);
		has(own, "Alice Walker", "Public", "15,400 views", "{resource:line/subscribers,author:" + A + "}");
		// No Subscribe link at all on the author's own channel.
		assertTrue(!own.contains("Subscribe:"));
	}

	@Test
	public void playlists1() throws Exception {
		line("line/playlists-1", null, "{\"channel\":\"UCkitchen\"}", "Playlists - Kitchen Daily", "Kitchen Daily");
		List<String> items = entry("line/playlists-1", null, "{\"channel\":\"UCkitchen\"}");
		// The channel's related playlists (likes, uploads...) are not among them.
		assertEquals(1, items.size());
		has(items.get(0), "{resource:entry/playlists,id:PLdinners}", "Weeknight dinners", "youtube.scheme.Play:{playlist:PLdinners,index:0,open:true}",
			"scheme.Open:{uri:youtube.Server:{resource:line/playlist-1,id:PLdinners}");
		// Her own playlists open with the link to a new one.
		items = entry("line/playlists-1", A, null);
		// Without a channel but with ALICE, the line lists ALICE's own playlists: a header
		// carrying the new-playlist link, then ALICE's one playlist.
		assertEquals(2, items.size());
		has(items.get(0), "header/playlists", "New playlist", "youtube.scheme.AddPlaylist:{author:" + A + "}");
		has(items.get(1), "Best trails");
	}

	@Test
	public void playlist1() throws Exception {
		line("line/playlist-1", A, "{\"id\":\"PLtrails\"}", "Playlist - Best trails", "Alice Walker");
		List<String> items = entry("line/playlist-1", A, "{\"id\":\"PLtrails\"}");
		// A header followed by the playlist's two items.
		assertEquals(3, items.size());
		// Her own playlist: edit links on the header and the items.
		has(items.get(0), "header/playlist", "Best trails", "2 videos", "youtube.scheme.EditPlaylist:{author:" + A + ",id:PLtrails");
		// Items show their position as three digits, 001 and 002, and play from the playlist
		// starting at the index of their place, 0 for the first.
		has(items.get(1), "{resource:entry/playitems,author:" + A + ",id:PLtrails-1}", "Packing light for a three-day trek", "001",
			"youtube.scheme.EditPlayitem:{author:" + A + ",id:PLtrails-1,playlist:PLtrails,video:vHike02}",
			"youtube.scheme.Play:{author:" + A + ",playlist:PLtrails,index:0");
		has(items.get(2), "Sunrise hike to Eagle Peak", "002");
		// Someone else's: none.
		items = entry("line/playlist-1", A, "{\"id\":\"PLshop\"}");
		// PLshop belongs to UCbob, so the header names its owner and no Edit link appears anywhere
		// on the page.
		has(items.get(0), "Shop projects", "2 videos", "by Bob's Workshop");
		assertTrue(!items.toString().contains("Edit"));
	}

	@Test
	public void videos1() throws Exception {
		line("line/videos-1", null, "{\"category\":\"26\"}", "Popular videos - Howto & Style", "");
		List<String> items = entry("line/videos-1", null, "{\"category\":\"26\"}");
		// Most viewed first.
		assertEquals(4, items.size());
		has(items.get(0), "{resource:entry/videos,id:vCook01}", "Five-minute tomato soup", "youtube.scheme.Play:{video:vCook01,open:true}");
		has(items.get(1), "vCook02");
		has(items.get(2), "vWood01");
		has(items.get(3), "vWood02", "Sharpening chisels the easy way");
	}

	@Test
	public void videos2() throws Exception {
		line("line/videos-2", null, "{\"category\":\"19\"}", "Category videos - Travel & Events", "");
		List<String> items = entry("line/videos-2", null, "{\"category\":\"19\"}");
		// Public videos of the category; no header.
		assertEquals(2, items.size());
		has(items.get(0), "{resource:entry/videos,id:vHike01}", "Sunrise hike to Eagle Peak");
		has(items.get(1), "vHike02");
	}

	@Test
	public void video1() throws Exception {
		// On a video line the account is the title of the video's channel.
		line("line/video-1", A, "{\"id\":\"vCook01\"}", "Video - Five-minute tomato soup", "Kitchen Daily");
		List<String> items = entry("line/video-1", A, "{\"id\":\"vCook01\"}");
		assertEquals(1, items.size());
		// Alice likes it: the like link takes the rating back.
		has(items.get(0), "{resource:entry/video,author:" + A + ",id:vCook01}", "05:02", "A warm tomato soup", "70,300 views", "by Kitchen Daily",
			"youtube.scheme.Rate:{author:" + A + ",video:vCook01,rating:none", "youtube.scheme.Rate:{author:" + A + ",video:vCook01,rating:dislike",
			"scheme.Open:{uri:youtube.Server:{resource:line/relate,author:" + A + ",video:vCook01}",
			"scheme.Open:{uri:youtube.Server:{resource:line/channel-1,author:" + A + ",id:UCkitchen}");
		// Without an account no rating is asked for and none is offered.
		assertTrue(!entry("line/video-1", null, "{\"id\":\"vCook01\"}").get(0).contains("Rate:"));
	}

	@Test
	public void subscribes() throws Exception {
		line("line/subscribes", A, null, "Subscriptions", A);
		List<String> items = entry("line/subscribes", A, null);
		// ALICE's own subscriptions: a header, then two subscriptions, each opening the subscribed
		// channel.
		assertEquals(3, items.size());
		has(items.get(0), "header/subscribes");
		has(items.get(1), "{resource:entry/subscribes,author:" + A + ",id:SB1}", "Bob's Workshop", "scheme.Open:{uri:youtube.Server:{resource:line/channel-1,author:" + A + ",id:UCbob}");
		has(items.get(2), "Kitchen Daily");
		// Another channel's: no header.
		line("line/subscribes", null, "{\"channel\":\"UCbob\"}", "Subscriptions - Bob's Workshop", "Bob's Workshop");
		items = entry("line/subscribes", null, "{\"channel\":\"UCbob\"}");
		// For another channel there is no header, so both items are subscriptions.
		assertEquals(2, items.size());
		has(items.get(0), "id:SB4", "Alice Walker");
	}

	@Test
	public void subscribers() throws Exception {
		line("line/subscribers", A, null, "Subscribers", A);
		List<String> items = entry("line/subscribers", A, null);
		// Subscribers are the subscriptions to ALICE's channel; there is one, and it links to
		// UCbob.
		assertEquals(1, items.size());
		has(items.get(0), "{resource:entry/subscribers,author:" + A + ",id:SB4}", "Bob's Workshop", "scheme.Open:{uri:youtube.Server:{resource:line/channel-1,author:" + A + ",id:UCbob}");
	}

	@Test
	public void activities() throws Exception {
		line("line/activities", null, "{\"channel\":\"UCbob\"}", "Activities - Bob's Workshop", "Bob's Workshop");
		List<String> items = entry("line/activities", null, "{\"channel\":\"UCbob\"}");
		// UCbob's four activities; each item opens the video the activity concerns.
		assertEquals(4, items.size());
		has(items.get(0), "id:AC03", "Sourdough bread for beginners", "Bob's Workshop added a video to favorites");
		has(items.get(1), "Sharpening chisels the easy way", "Bob's Workshop uploaded a video", "scheme.Open:{uri:youtube.Server:{resource:line/video-1,id:vWood02}");
		// Her own (mine).
		items = entry("line/activities", A, null);
		// With ALICE and no channel, the line lists ALICE's own activities, here one.
		assertEquals(1, items.size());
		has(items.get(0), "id:AC10", "Alice Walker uploaded a video");
	}

	@Test
	public void like() throws Exception {
		line("line/like", A, null, "Liked videos", A);
		List<String> items = entry("line/like", A, null);
		// The liked list opens with its playlist's header, LLalice, and each item id is the
		// playlist id with a suffix.
		assertEquals(2, items.size());
		has(items.get(0), "{resource:header/playlist,author:" + A + ",id:LLalice}", "Liked videos", "1 videos");
		has(items.get(1), "id:LLalice-2", "Five-minute tomato soup", "scheme.Open:{uri:youtube.Server:{resource:line/video-1,author:" + A + ",id:vCook01}");
	}

	@Test
	public void favorite() throws Exception {
		line("line/favorite", null, "{\"channel\":\"UCbob\"}", "Favorites - Bob's Workshop", "Bob's Workshop");
		List<String> items = entry("line/favorite", null, "{\"channel\":\"UCbob\"}");
		assertEquals(2, items.size());
		// Another channel's favorites keep the playlist header too.
		has(items.get(0), "id:FLbob}", "Favorites", "1 videos");
		has(items.get(1), "id:FLbob-1", "Sourdough bread for beginners");
	}

	@Test
	public void upload() throws Exception {
		line("line/upload", A, null, "Uploads", A);
		List<String> items = entry("line/upload", A, null);
		// Her own uploads, the private draft too; played from their place in the list.
		assertEquals(4, items.size());
		has(items.get(0), "id:UUalice}", "Uploads", "3 videos");
		has(items.get(1), "Trail notes (draft)");
		// items.get(3) is the third video after the header, so it plays from UUalice at index 2,
		// its place among the videos.
		has(items.get(3), "Sunrise hike to Eagle Peak", "youtube.scheme.Play:{author:" + A + ",playlist:UUalice,index:2");
	}

	@Test
	public void history() throws Exception {
		line("line/history", A, null, "History", A);
		List<String> items = entry("line/history", A, null);
		assertEquals(3, items.size());
		has(items.get(0), "id:HLalice}", "History", "2 videos");
		has(items.get(1), "Sourdough bread for beginners");
		has(items.get(2), "Building a walnut side table");
	}

	@Test
	public void later() throws Exception {
		line("line/later", A, null, "Watch later", A);
		// The watch-later list starts empty; the item is inserted straight into the Store for
		// token-alice's account, so no service call is involved and the next entry already shows
		// it.
		Store store = host.server.getStore();
		store.insertItem(store.account("token-alice"), new com.google.api.services.youtube.model.PlaylistItem().setSnippet(
			new com.google.api.services.youtube.model.PlaylistItemSnippet().setPlaylistId("WLalice").setResourceId(
				new com.google.api.services.youtube.model.ResourceId().setVideoId("vWood02"))));
		List<String> items = entry("line/later", A, null);
		assertEquals(2, items.size());
		has(items.get(0), "id:WLalice}", "Watch later", "1 videos");
		// Her own list: the item plays alone and can be edited.
		has(items.get(1), "Sharpening chisels the easy way", "youtube.scheme.Play:{author:" + A + ",video:vWood02,open:true}",
			"playlist:WLalice,video:vWood02}");
	}

	@Test
	public void relate() throws Exception {
		line("line/relate", null, "{\"video\":\"vCook01\"}", "Related videos - Five-minute tomato soup", "Kitchen Daily");
		List<String> items = entry("line/relate", null, "{\"video\":\"vCook01\"}");
		// Same category or channel, the video itself left out.
		assertEquals(3, items.size());
		has(items.get(0), "{resource:entry/videos,id:vWood01}");
		has(items.get(2), "Sourdough bread for beginners");
		// "id:vCook01}" would appear in an item's own uri or in a link that opens the video's
		// line, so neither may be present.
		assertTrue(!items.toString().contains("id:vCook01}"));
	}

	@Test
	public void selector1() throws Exception {
		line("line/selector-1", A, "{\"video\":\"vCook01\"}", "Add to a playlist - vCook01", A);
		List<String> items = entry("line/selector-1", A, "{\"video\":\"vCook01\"}");
		assertEquals(2, items.size());
		has(items.get(0), "New playlist");
		// A New playlist item comes first; each of ALICE's playlists then links to an action that
		// adds the video to that playlist.
		has(items.get(1), "Best trails", "scheme.Action:{uri:youtube.Server:{resource:action/playitem-1,author:" + A + ",playlist:PLtrails,video:vCook01}");
	}

	@Test
	public void find() throws Exception {
		JSONObject line = line("line/find", null, null, "YouTube", "");
		assertEquals(536870912, line.getInt("flag"));
		List<String> items = entry("line/find", null, null);
		// Without an author there are three entries; with ALICE, Home is added as the third,
		// making four.
		assertEquals(3, items.size());
		has(items.get(0), "Channel guide", "scheme.Open:{uri:youtube.Server:{resource:line/guide-categories}");
		has(items.get(2), "Search", "youtube.scheme.Search:{}");
		// Home only with an account.
		items = entry("line/find", A, null);
		assertEquals(4, items.size());
		has(items.get(2), "Home", "scheme.Open:{uri:youtube.Server:{resource:line/home,author:" + A + "}");
	}

	//
	// Paging, reloads, empty results
	//

	@Test
	public void eachListPagesOnWithTheStoredToken() throws Exception {
		Store.Data data = host.server.getStore().getData();
		// 50 copies push each list past a first page of 50; channels-1 lists by category, so the
		// new channel ids are also added to GCdiy's list. E.g. GCdiy's 2 channels plus 50 copies
		// give 52: 50 on the first page, then 2.
		data.guideCategoryChannels.get("GCdiy").addAll(copies(data.channels, "UCbob", 50));
		page("line/channels-1", "{\"category\":\"GCdiy\"}", 0, 2);
		copies(data.activities, "AC01", 50);
		page("line/activities", "{\"channel\":\"UCbob\"}", 0, 4);
		copies(data.playlistItems, "PLshop-1", 50);
		// PLshop's 2 items plus 50 copies give 52, and the header makes the first page 51, then 2.
		page("line/playlist-1", "{\"id\":\"PLshop\"}", 1, 2);
		copies(data.playlists, "PLshop", 50);
		page("line/playlists-1", "{\"channel\":\"UCbob\"}", 0, 1);
		copies(data.subscriptions, "SB4", 50);
		page("line/subscribes", "{\"channel\":\"UCbob\"}", 0, 2);
		copies(data.videos, "vWood02", 50);
		page("line/videos-1", "{\"category\":\"26\"}", 0, 4);
		// The 50 copies of vWood02 share its title, so "chisels" now finds 51 videos: a header
		// plus 50, then 1.
		page("line/search", "{\"query\":\"chisels\",\"type\":\"video\"}", 1, 1);
	}

	/** A first page of 50 items (and the header) that marks a next page, then the rest. */
	private void page(String resource, String params, int heads, int rest) throws Exception {
		// Asked without an author, so only public data is paged.
		String uri = Host.uri(resource, null, params);
		List<String> first = items(host.service.getEntry(uri));
		assertEquals(resource, 50 + heads, first.size());
		// Sequence 1 on the last item marks that more follows; getEntryPrev with sequence 1 then
		// fetches the next page, which rests on the page token the service kept from getEntry.
		has(first.get(first.size() - 1), " #1");
		List<String> next = items(host.service.getEntryPrev(uri, 1));
		assertEquals(resource, rest, next.size());
		// Items of the final page carry sequence 0, since nothing follows them.
		has(next.get(0), " #0");
		// The next page must not repeat an item of the first.
		assertTrue(!first.contains(next.get(0)));
		// No page after the last.
		assertNull(host.service.getEntryPrev(uri, 1));
	}

	@Test
	public void reloadsGiveTheFirstPageAgain() throws Exception {
		String uri = Host.uri("line/playlist-1", null, "{\"id\":\"PLshop\"}");
		// On a list, getEntryNext reloads the first page: flag 1 and the same items as getEntry.
		JSONObject entry = new JSONObject(host.service.getEntryNext(uri, 3));
		assertEquals(1, entry.getInt("flag"));
		assertEquals(items(host.service.getEntry(uri)), items(entry.toString()));
		// Lists have no last; pages and menus reload with their flags.
		assertEquals("{}", host.service.getEntryLast(uri, 3));
		uri = Host.uri("line/video-1", null, "{\"id\":\"vWood01\"}");
		// A single page such as video-1 reloads on getEntryLast with flag 1, and on getEntryNext
		// with flag 3 and its content again.
		assertEquals(1, new JSONObject(host.service.getEntryLast(uri, 0)).getInt("flag"));
		entry = new JSONObject(host.service.getEntryNext(uri, 0));
		assertEquals(3, entry.getInt("flag"));
		has(items(entry.toString()).get(0), "Building a walnut side table");
		entry = new JSONObject(host.service.getEntryNext(Host.uri("line/find", null, null), 0));
		// The find menu also reloads with flag 3 and its three items.
		assertEquals(3, entry.getInt("flag"));
		assertEquals(3, entry.getJSONArray("list").length());
		// Only sequence 1 asks for more.
		assertEquals("{}", host.service.getEntryPrev(Host.uri("line/activities", null, "{\"channel\":\"UCbob\"}"), 0));
	}

	@Test
	public void emptyResults() throws Exception {
		// No hit: no header either.
		assertEquals(0, entry("line/search", null, "{\"query\":\"nothing-like-this\"}").size());
		// Removing every subscription whose channel is UCalice empties ALICE's subscriptions line,
		// and then no header is sent either.
		host.server.getStore().getData().subscriptions.removeIf(item -> item.getSnippet().getChannelId().equals("UCalice"));
		assertEquals(0, entry("line/subscribes", A, null).size());
		// An empty playlist keeps its header.
		List<String> items = entry("line/later", A, null);
		assertEquals(1, items.size());
		has(items.get(0), "Watch later", "0 videos");
	}

}
