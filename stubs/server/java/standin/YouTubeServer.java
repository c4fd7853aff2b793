// Stand-in for the YouTube Data API v3 server, for tests and the example: a small HTTP server on
// 127.0.0.1 that answers the requests of the app's lines and actions from its Store, and serves the
// thumbnail images its data names.
package standin;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.ClassInfo;
import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.GuideCategory;
import com.google.api.services.youtube.model.PageInfo;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoRating;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Start it with start(0, store) (any free port) and point the app at getUrl() through
 * SettingApiRoot; the client sends e.g. GET /youtube/v3/channels?id=c1&part=snippet.
 */
public class YouTubeServer {

	private static final String ROOT = "/youtube/v3/";
	private static final List<String> NAMES = Arrays.asList("activities", "channels", "guideCategories", "videoCategories",
		"playlists", "playlistItems", "search", "subscriptions", "videos", "videos/getRating", "videos/rate");

	private final Store _store;
	private final HttpServer _server;

	private YouTubeServer(Store store, int port) throws IOException {
		_store = store;
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		_server.createContext("/", this::handle);
	}

	/**
	 * Starts the server on the port (0: any free port) and makes the data's relative URLs absolute
	 * under its address.
	 */
	public static final YouTubeServer start(int port, Store store) throws IOException {
		YouTubeServer server = new YouTubeServer(store, port);
		store.resolve(server.getUrl());
		server._server.start();
		return server;
	}

	public void stop() {
		_server.stop(0);
	}

	/**
	 * The root URL for the client, e.g. "http://127.0.0.1:8080/".
	 */
	public String getUrl() {
		return "http://127.0.0.1:" + _server.getAddress().getPort() + "/";
	}

	public Store getStore() {
		return _store;
	}

	/**
	 * Arguments: port (default 8080) and data file (default the sample data on the class path).
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Store store = args.length > 1 ? Store.load(new File(args[1])) : Store.load(YouTubeServer.class.getResourceAsStream("/sample.json"));
		System.out.println("YouTube Data API stand-in at " + start(port, store).getUrl());
	}

	//
	// HTTP
	//

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/thumbs/") && !path.contains("..")) {
				InputStream in = YouTubeServer.class.getResourceAsStream(path);
				if (in == null) throw new ApiException(404, "global", "notFound", "Not Found");
				try {
					body = in.readAllBytes();
				} finally {
					in.close();
				}
				type = "image/png";
			} else {
				if (!path.startsWith(ROOT)) throw new ApiException(404, "global", "notFound", "Not Found");
				Object answer;
				synchronized (_store) {
					answer = route(exchange.getRequestMethod(), path.substring(ROOT.length()), new Request(exchange));
				}
				if (answer == null) code = 204;
				body = answer == null ? new byte[0] : Store.FACTORY.toString(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (ApiException e) {
			code = e.getCode();
			body = Store.FACTORY.toString(e.toJson()).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			code = 500;
			body = Store.FACTORY.toString(new ApiException(500, "global", "backendError", String.valueOf(e)).toJson()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, code == 204 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * A request passes here with no API key and, for public lists, no token; only the calls that
	 * reach request.account() check the Authorization header, while the real API rejects any
	 * request that carries neither a key nor an OAuth token.
	 */
	private Object route(String method, String name, Request request) throws Exception {
		switch (method + " " + name) {
		case "GET activities": return activities(request);
		case "GET channels": return channels(request);
		case "GET guideCategories": return categories(request, "youtube#guideCategoryListResponse", _store.getData().guideCategories, GuideCategory.class);
		case "GET videoCategories": return categories(request, "youtube#videoCategoryListResponse", _store.getData().videoCategories, VideoCategory.class);
		case "GET playlists": return playlists(request);
		case "POST playlists": {
			Set<String> parts = request.parts(Playlist.class);
			return strip(_store.insertPlaylist(request.account(), request.body(Playlist.class), parts.contains("status")), parts);
		}
		case "PUT playlists": {
			Set<String> parts = request.parts(Playlist.class);
			return strip(_store.updatePlaylist(request.account(), request.body(Playlist.class), parts.contains("status")), parts);
		}
		case "DELETE playlists":
			_store.deletePlaylist(request.account(), request.required("id"));
			return null;
		case "GET playlistItems": return playlistItems(request);
		case "POST playlistItems": {
			Set<String> parts = request.parts(PlaylistItem.class);
			return strip(_store.insertItem(request.account(), request.body(PlaylistItem.class)), parts);
		}
		case "PUT playlistItems": {
			Set<String> parts = request.parts(PlaylistItem.class);
			return strip(_store.updateItem(request.account(), request.body(PlaylistItem.class)), parts);
		}
		case "DELETE playlistItems":
			_store.deleteItem(request.account(), request.required("id"));
			return null;
		case "GET search": return search(request);
		case "GET subscriptions": return subscriptions(request);
		case "POST subscriptions": {
			Set<String> parts = request.parts(Subscription.class);
			return strip(_store.subscribe(request.account(), request.body(Subscription.class)), parts);
		}
		case "DELETE subscriptions":
			_store.unsubscribe(request.account(), request.required("id"));
			return null;
		case "GET videos": return videos(request);
		case "GET videos/getRating": return rating(request);
		case "POST videos/rate":
			_store.rate(request.account(), request.required("id"), request.required("rating"));
			return null;
		default:
			if (NAMES.contains(name)) throw new ApiException(405, "global", "methodNotAllowed", "Method " + method + " is not allowed on " + name + ".");
			throw new ApiException(404, "global", "notFound", "Not Found");
		}
	}

	//
	// Lists
	//

	private GenericJson activities(Request request) throws ApiException {
		Set<String> parts = request.parts(Activity.class);
		List<Activity> items;
		if (request.flag("home")) {
			items = _store.activities(request.account().channel, true);
		} else if (request.flag("mine")) {
			items = _store.activities(request.account().channel, false);
		} else if (request.get("channelId") != null) {
			items = _store.activities(request.get("channelId"), false);
		} else {
			throw ApiException.required("channelId, home or mine");
		}
		return page(request, "youtube#activityListResponse", items, parts);
	}

	private GenericJson channels(Request request) throws ApiException {
		Set<String> parts = request.parts(Channel.class);
		List<Channel> items;
		if (request.get("id") != null) {
			items = Store.byIds(_store.getData().channels, request.get("id"));
		} else if (request.flag("mine")) {
			items = Store.byIds(_store.getData().channels, request.account().channel);
		} else if (request.get("categoryId") != null) {
			items = _store.channelsOfCategory(request.get("categoryId"));
		} else {
			throw ApiException.required("id, mine or categoryId");
		}
		return page(request, "youtube#channelListResponse", items, parts);
	}

	/**
	 * Guide and video categories: by id, or all of them for a region; one page.
	 */
	private <T extends GenericJson> GenericJson categories(Request request, String kind, List<T> all, Class<T> model) throws ApiException {
		Set<String> parts = request.parts(model);
		List<T> items;
		if (request.get("id") != null) {
			items = Store.byIds(all, request.get("id"));
		} else if (request.get("regionCode") != null) {
			items = all;
		} else {
			throw ApiException.required("id or regionCode");
		}
		List<GenericJson> stripped = new ArrayList<GenericJson>();
		for (T item : items) stripped.add(strip(item, parts));
		return response(kind, stripped);
	}

	private GenericJson playlists(Request request) throws ApiException {
		Set<String> parts = request.parts(Playlist.class);
		List<Playlist> items;
		if (request.get("id") != null) {
			items = Store.byIds(_store.getData().playlists, request.get("id"));
		} else if (request.get("channelId") != null) {
			items = _store.playlists(request.get("channelId"));
		} else if (request.flag("mine")) {
			items = _store.playlists(request.account().channel);
		} else {
			throw ApiException.required("id, channelId or mine");
		}
		return page(request, "youtube#playlistListResponse", items, parts);
	}

	private GenericJson playlistItems(Request request) throws ApiException {
		Set<String> parts = request.parts(PlaylistItem.class);
		List<PlaylistItem> items;
		String playlist = request.get("playlistId");
		if (request.get("id") != null) {
			items = Store.byIds(_store.getData().playlistItems, request.get("id"));
		} else if (playlist != null) {
			if (_store.playlist(playlist) == null) throw ApiException.notFound("playlistItem", "playlist", playlist);
			items = _store.items(playlist);
		} else {
			throw ApiException.required("id or playlistId");
		}
		String video = request.get("videoId");
		if (video != null) items.removeIf(item -> !video.equals(item.getContentDetails().getVideoId()));
		return page(request, "youtube#playlistItemListResponse", items, parts);
	}

	private GenericJson search(Request request) throws ApiException {
		Set<String> parts = request.parts(SearchResult.class);
		String type = request.get("type") != null ? request.get("type") : "channel,playlist,video";
		String category = request.get("videoCategoryId");
		String related = request.get("relatedToVideoId");
		if ((category != null || related != null) && !type.equals("video")) {
			throw new ApiException(400, "youtube.search", "invalidSearchFilter", "The request specifies videoCategoryId or relatedToVideoId without type video.");
		}
		Set<String> types = new HashSet<String>(Arrays.asList(type.split(",")));
		return page(request, "youtube#searchListResponse", _store.search(request.get("q"), types, category, related, request.get("order")), parts);
	}

	private GenericJson subscriptions(Request request) throws ApiException {
		Set<String> parts = request.parts(Subscription.class);
		List<Subscription> items;
		if (request.get("id") != null) {
			items = Store.byIds(_store.getData().subscriptions, request.get("id"));
		} else if (request.flag("mine")) {
			items = _store.subscriptions(request.account().channel, false);
		} else if (request.get("channelId") != null) {
			items = _store.subscriptions(request.get("channelId"), false);
		} else if (request.flag("mySubscribers")) {
			items = _store.subscriptions(request.account().channel, true);
		} else {
			throw ApiException.required("id, mine, channelId or mySubscribers");
		}
		if (request.get("forChannelId") != null) {
			List<String> channels = Arrays.asList(request.get("forChannelId").split(","));
			items.removeIf(item -> !channels.contains(item.getSnippet().getResourceId().getChannelId()));
		}
		String order = request.get("order");
		// Only alphabetical reorders the list; relevance and unread are accepted but keep the
		// store's order, unlike the real API, which sorts by them.
		if ("alphabetical".equals(order)) {
			items.sort(Comparator.comparing((Subscription item) -> String.valueOf(item.getSnippet().getTitle())));
		} else if (order != null && !order.equals("relevance") && !order.equals("unread")) {
			throw ApiException.invalid("order", order);
		}
		return page(request, "youtube#subscriptionListResponse", items, parts);
	}

	private GenericJson videos(Request request) throws ApiException {
		Set<String> parts = request.parts(Video.class);
		List<Video> items;
		if (request.get("id") != null) {
			items = Store.byIds(_store.getData().videos, request.get("id"));
		} else if (request.get("chart") != null) {
			if (!request.get("chart").equals("mostPopular")) throw ApiException.invalid("chart", request.get("chart"));
			items = _store.popular(request.get("videoCategoryId"));
		} else {
			throw ApiException.required("id or chart");
		}
		return page(request, "youtube#videoListResponse", items, parts);
	}

	private GenericJson rating(Request request) throws ApiException {
		Store.Account account = request.account();
		List<GenericJson> items = new ArrayList<GenericJson>();
		for (String id : request.required("id").split(",")) {
			items.add(new VideoRating().setVideoId(id).setRating(_store.rating(account, id)));
		}
		return response("youtube#videoGetRatingResponse", items);
	}

	/**
	 * One page of the items (maxResults, default 5, at most 50), each with the parts asked for, and
	 * the tokens of the next and previous pages while there are some.
	 */
	private static GenericJson page(Request request, String kind, List<? extends GenericJson> all, Set<String> parts) throws ApiException {
		int max = request.number("maxResults", 5);
		if (max < 0 || max > 50) throw ApiException.invalid("maxResults", request.get("maxResults"));
		int start = 0;
		// Page tokens here are "P" followed by the item offset, e.g. with maxResults 5 the second
		// page is P5 and its prevPageToken is P0; the real API's tokens are opaque, so a client
		// that builds or alters them would work only against this server.
		String token = request.get("pageToken");
		if (token != null) {
			try {
				start = Integer.parseInt(token.substring(1));
			} catch (RuntimeException e) {
				start = -1;
			}
			if (!token.startsWith("P") || start < 0 || start > all.size()) throw new ApiException(400, "youtube.parameter", "invalidPageToken", "The request specifies an invalid page token.");
		}
		int end = Math.min(all.size(), start + max);
		List<GenericJson> items = new ArrayList<GenericJson>();
		for (GenericJson item : all.subList(start, end)) items.add(strip(item, parts));
		GenericJson response = response(kind, items);
		if (end < all.size()) response.set("nextPageToken", "P" + end);
		if (start > 0) response.set("prevPageToken", "P" + Math.max(0, start - max));
		response.set("pageInfo", new PageInfo().setTotalResults(all.size()).setResultsPerPage(max));
		return response;
	}

	private static GenericJson response(String kind, List<GenericJson> items) {
		GenericJson response = new GenericJson();
		response.set("kind", kind);
		response.set("etag", "\"standin/" + Integer.toHexString(items.hashCode()) + "\"");
		response.set("items", items);
		return response;
	}

	/**
	 * A copy of the resource with kind, etag, id and the parts asked for, without its other parts.
	 */
	private static GenericJson strip(GenericJson item, Set<String> parts) throws ApiException {
		try {
			GenericJson copy = item.getClass().getDeclaredConstructor().newInstance();
			for (Map.Entry<String, Object> entry : item.entrySet()) {
				String key = entry.getKey();
				if (key.equals("kind") || key.equals("etag") || key.equals("id") || parts.contains(key)) copy.set(key, entry.getValue());
			}
			return copy;
		} catch (ReflectiveOperationException e) {
			throw new ApiException(500, "global", "backendError", e.toString());
		}
	}

	//
	// Request
	//

	private class Request {

		private final HttpExchange _exchange;
		private final Map<String, String> _params = new HashMap<String, String>();

		Request(HttpExchange exchange) {
			_exchange = exchange;
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					int i = pair.indexOf('=');
					if (i > 0) _params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
				}
			}
		}

		String get(String name) {
			return _params.get(name);
		}

		String required(String name) throws ApiException {
			String value = _params.get(name);
			if (value == null || value.isEmpty()) throw ApiException.required(name);
			return value;
		}

		boolean flag(String name) {
			return "true".equals(_params.get(name));
		}

		int number(String name, int value) throws ApiException {
			try {
				return _params.containsKey(name) ? Integer.parseInt(_params.get(name)) : value;
			} catch (NumberFormatException e) {
				throw ApiException.invalid(name, _params.get(name));
			}
		}

		/**
		 * The part list, each a top-level part of the model.
		 */
		Set<String> parts(Class<?> model) throws ApiException {
			// The fields parameter is never read, so each part comes back whole; the real API
			// trims a response to the fields that were asked for.
			Set<String> parts = new HashSet<String>(Arrays.asList(required("part").split(",")));
			for (String part : parts) {
				if (part.equals("kind") || part.equals("etag") || !ClassInfo.of(model).getNames().contains(part)) {
					throw new ApiException(400, "youtube.part", "unknownPart", "Unknown part: " + part);
				}
			}
			return parts;
		}

		/**
		 * The account of the bearer token.
		 */
		Store.Account account() throws ApiException {
			String header = _exchange.getRequestHeaders().getFirst("Authorization");
			if (header == null || !header.startsWith("Bearer ")) throw ApiException.login();
			Store.Account account = _store.account(header.substring(7).trim());
			if (account == null) throw ApiException.credentials();
			return account;
		}

		<T> T body(Class<T> model) throws ApiException {
			try {
				InputStream in = _exchange.getRequestBody();
				if ("gzip".equals(_exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
				return Store.FACTORY.fromInputStream(in, StandardCharsets.UTF_8, model);
			} catch (IOException | RuntimeException e) {
				throw new ApiException(400, "global", "parseError", "Parse Error");
			}
		}

		private String decode(String text) {
			return URLDecoder.decode(text, StandardCharsets.UTF_8);
		}
	}

}
