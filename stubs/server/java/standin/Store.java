// Stand-in for the YouTube Data API v3 server, for tests and the example: the in-memory store of
// channels, videos, playlists and their items, subscriptions, activities, categories and ratings,
// loaded from a JSON data file into the client library's own model classes.
package standin;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;
import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.GuideCategory;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistContentDetails;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemContentDetails;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.PlaylistItemStatus;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.PlaylistStatus;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionContentDetails;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.google.api.services.youtube.model.SubscriptionSubscriberSnippet;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoRating;
import com.google.api.services.youtube.model.VideoSnippet;
import com.google.api.services.youtube.model.VideoStatistics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Every list, search and write of the stand-in, computed from the data. Ids of new resources are
 * a prefix and a serial number; video ids resolve against the store.
 */
public class Store {

	public static final JsonFactory FACTORY = new GsonFactory();

	/**
	 * The data file: one list a resource, the accounts (bearer token, channel, ratings) and the
	 * channels of each guide category. Thumbnail URLs may be written relative ("/thumbs/v1.png").
	 */
	public static class Data extends GenericJson {
		@Key public List<Account> accounts = new ArrayList<Account>();
		@Key public List<Channel> channels = new ArrayList<Channel>();
		@Key public List<Video> videos = new ArrayList<Video>();
		@Key public List<Playlist> playlists = new ArrayList<Playlist>();
		@Key public List<PlaylistItem> playlistItems = new ArrayList<PlaylistItem>();
		@Key public List<Subscription> subscriptions = new ArrayList<Subscription>();
		@Key public List<Activity> activities = new ArrayList<Activity>();
		@Key public List<GuideCategory> guideCategories = new ArrayList<GuideCategory>();
		@Key public Map<String, List<String>> guideCategoryChannels = new HashMap<String, List<String>>();
		@Key public List<VideoCategory> videoCategories = new ArrayList<VideoCategory>();
	}

	public static class Account extends GenericJson {
		@Key public String token;
		@Key public String channel;
		@Key public List<VideoRating> ratings = new ArrayList<VideoRating>();
	}

	private final Data _data;
	private long _serial = 0;

	private Store(Data data) {
		_data = data;
		for (Channel channel : data.channels) stamp(channel, "youtube#channel");
		for (Video video : data.videos) {
			stamp(video, "youtube#video");
			video.getSnippet().setChannelTitle(title(video.getSnippet().getChannelId()));
		}
		for (Playlist playlist : data.playlists) {
			stamp(playlist, "youtube#playlist");
			playlist.getSnippet().setChannelTitle(title(playlist.getSnippet().getChannelId()));
		}
		for (PlaylistItem item : data.playlistItems) fill(item);
		for (Playlist playlist : data.playlists) number(playlist.getId(), items(playlist.getId()));
		for (Subscription subscription : data.subscriptions) fill(subscription);
		for (Activity activity : data.activities) {
			stamp(activity, "youtube#activity");
			activity.getSnippet().setChannelTitle(title(activity.getSnippet().getChannelId()));
		}
		for (GuideCategory category : data.guideCategories) stamp(category, "youtube#guideCategory");
		for (VideoCategory category : data.videoCategories) stamp(category, "youtube#videoCategory");
	}

	//
	// Loading
	//

	public static final Store load(String json) throws IOException {
		return new Store(FACTORY.fromString(json, Data.class));
	}

	public static final Store load(InputStream in) throws IOException {
		try {
			return new Store(FACTORY.fromInputStream(in, StandardCharsets.UTF_8, Data.class));
		} finally {
			in.close();
		}
	}

	public static final Store load(File file) throws IOException {
		return load(new FileInputStream(file));
	}

	/**
	 * Makes the relative URLs of the data ("url" and "...Url" values starting with "/") absolute
	 * under the server's base URL, e.g. "http://127.0.0.1:8080/".
	 */
	public synchronized void resolve(String base) {
		resolve(_data, base);
	}

	@SuppressWarnings("unchecked")
	private static void resolve(Object value, String base) {
		if (value instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) value;
			for (String key : new ArrayList<String>(map.keySet())) {
				Object item = map.get(key);
				if (item instanceof String && ((String) item).startsWith("/") && (key.equals("url") || key.endsWith("Url"))) {
					map.put(key, base + ((String) item).substring(1));
				} else {
					resolve(item, base);
				}
			}
		} else if (value instanceof Collection) {
			for (Object item : (Collection<?>) value) resolve(item, base);
		}
	}

	//
	// Look-ups
	//

	public Data getData() {
		return _data;
	}

	public Account account(String token) {
		for (Account account : _data.accounts) {
			if (account.token != null && account.token.equals(token)) return account;
		}
		return null;
	}

	public Channel channel(String id) {
		return find(_data.channels, id);
	}

	public Video video(String id) {
		return find(_data.videos, id);
	}

	public Playlist playlist(String id) {
		return find(_data.playlists, id);
	}

	public PlaylistItem playlistItem(String id) {
		return find(_data.playlistItems, id);
	}

	public Subscription subscription(String id) {
		return find(_data.subscriptions, id);
	}

	private static <T extends GenericJson> T find(List<T> list, String id) {
		for (T item : list) {
			if (id != null && id.equals(item.get("id"))) return item;
		}
		return null;
	}

	/**
	 * The items of a comma list of ids, in the order asked; unknown ids are left out.
	 */
	public static <T extends GenericJson> List<T> byIds(List<T> list, String ids) {
		List<T> rtn = new ArrayList<T>();
		for (String id : ids.split(",")) {
			T item = find(list, id.trim());
			if (item != null && !rtn.contains(item)) rtn.add(item);
		}
		return rtn;
	}

	public ChannelContentDetails.RelatedPlaylists related(String channel) {
		Channel item = channel(channel);
		ChannelContentDetails details = item != null ? item.getContentDetails() : null;
		return details != null && details.getRelatedPlaylists() != null ? details.getRelatedPlaylists() : new ChannelContentDetails.RelatedPlaylists();
	}

	//
	// Lists
	//

	public List<Channel> channelsOfCategory(String category) {
		List<String> ids = _data.guideCategoryChannels.get(category);
		return ids == null ? new ArrayList<Channel>() : byIds(_data.channels, String.join(",", ids));
	}

	/**
	 * The channel's activities, or with home those of the channels it subscribes to; newest first.
	 */
	public List<Activity> activities(String channel, boolean home) {
		Set<String> channels = new HashSet<String>();
		if (home) {
			for (Subscription item : subscriptions(channel, false)) channels.add(item.getSnippet().getResourceId().getChannelId());
		} else {
			channels.add(channel);
		}
		List<Activity> rtn = new ArrayList<Activity>();
		for (Activity item : _data.activities) {
			if (channels.contains(item.getSnippet().getChannelId())) rtn.add(item);
		}
		rtn.sort(Comparator.comparingLong((Activity item) -> time(item.getSnippet().getPublishedAt())).reversed());
		return rtn;
	}

	/**
	 * The channel's own playlists; like the API, lists leave out its related ones (likes, uploads...).
	 */
	public List<Playlist> playlists(String channel) {
		List<Playlist> rtn = new ArrayList<Playlist>();
		for (Playlist item : _data.playlists) {
			if (channel.equals(item.getSnippet().getChannelId()) && !isRelated(item)) rtn.add(item);
		}
		return rtn;
	}

	private boolean isRelated(Playlist item) {
		return related(item.getSnippet().getChannelId()).containsValue(item.getId());
	}

	/**
	 * The items of a playlist by position.
	 */
	public List<PlaylistItem> items(String playlist) {
		List<PlaylistItem> rtn = new ArrayList<PlaylistItem>();
		for (PlaylistItem item : _data.playlistItems) {
			if (playlist.equals(item.getSnippet().getPlaylistId())) rtn.add(item);
		}
		rtn.sort(Comparator.comparingLong((PlaylistItem item) -> {
			Long position = item.getSnippet().getPosition();
			return position != null ? position : Long.MAX_VALUE;
		}));
		return rtn;
	}

	/**
	 * The subscriptions of a channel, or with subscribers the subscriptions to it.
	 */
	public List<Subscription> subscriptions(String channel, boolean subscribers) {
		List<Subscription> rtn = new ArrayList<Subscription>();
		for (Subscription item : _data.subscriptions) {
			SubscriptionSnippet snippet = item.getSnippet();
			String id = subscribers ? snippet.getResourceId().getChannelId() : snippet.getChannelId();
			if (channel.equals(id)) rtn.add(item);
		}
		return rtn;
	}

	/**
	 * The chart mostPopular: public videos, of a category when one is given, by view count.
	 */
	public List<Video> popular(String category) {
		List<Video> rtn = new ArrayList<Video>();
		for (Video item : _data.videos) {
			if (!isPrivate(item.getStatus()) && (category == null || category.equals(item.getSnippet().getCategoryId()))) rtn.add(item);
		}
		rtn.sort(Comparator.comparingLong((Video item) -> views(item)).reversed());
		return rtn;
	}

	/**
	 * Public channels, playlists and videos whose title or description holds every word of q (any
	 * case); videos only of a category, or related to a video (same category or channel).
	 */
	public List<SearchResult> search(String q, Set<String> types, String category, String related, String order) throws ApiException {
		// Matching is literal: every word must occur as a substring of the title or description,
		// while the real search ranks by relevance and can return results that lack some words.
		String[] words = (q == null ? "" : q).toLowerCase(Locale.ROOT).trim().split("\\s+");
		Video relate = related != null ? video(related) : null;
		List<Hit> hits = new ArrayList<Hit>();
		// When a category or related video is given, channels and playlists are dropped without a
		// word, while the real API answers 400 to those parameters unless type is video.
		if (types.contains("channel") && category == null && related == null) {
			for (Channel item : _data.channels) {
				ChannelSnippet snippet = item.getSnippet();
				Hit hit = new Hit(words, item, item.getId(), snippet.getTitle(), snippet.getDescription(), snippet.getPublishedAt(), snippet.getThumbnails());
				hit.views = item.getStatistics() != null ? number(item.getStatistics().getViewCount()) : 0;
				hits.add(hit);
			}
		}
		if (types.contains("playlist") && category == null && related == null) {
			for (Playlist item : _data.playlists) {
				if (isPrivate(item.getStatus()) || isRelated(item)) continue;
				PlaylistSnippet snippet = item.getSnippet();
				hits.add(new Hit(words, item, snippet.getChannelId(), snippet.getTitle(), snippet.getDescription(), snippet.getPublishedAt(), snippet.getThumbnails()));
			}
		}
		if (types.contains("video") && (related == null || relate != null)) {
			for (Video item : _data.videos) {
				VideoSnippet snippet = item.getSnippet();
				if (isPrivate(item.getStatus())) continue;
				if (category != null && !category.equals(snippet.getCategoryId())) continue;
				// Relatedness here is only a shared category or channel, not the real API's own
				// choice of related videos.
				if (relate != null && (item == relate || !(equal(snippet.getCategoryId(), relate.getSnippet().getCategoryId()) || equal(snippet.getChannelId(), relate.getSnippet().getChannelId())))) continue;
				Hit hit = new Hit(words, item, snippet.getChannelId(), snippet.getTitle(), snippet.getDescription(), snippet.getPublishedAt(), snippet.getThumbnails());
				hit.views = views(item);
				hit.likes = item.getStatistics() != null ? number(item.getStatistics().getLikeCount()) - number(item.getStatistics().getDislikeCount()) : 0;
				hits.add(hit);
			}
		}
		hits.removeIf(hit -> hit.score < 0);
		if (order == null || order.equals("relevance")) {
			hits.sort(Comparator.comparingInt((Hit hit) -> hit.score).reversed());
		} else if (order.equals("date")) {
			hits.sort(Comparator.comparingLong((Hit hit) -> time(hit.result.getSnippet().getPublishedAt())).reversed());
		} else if (order.equals("viewCount")) {
			hits.sort(Comparator.comparingLong((Hit hit) -> hit.views).reversed());
		} else if (order.equals("rating")) {
			hits.sort(Comparator.comparingLong((Hit hit) -> hit.likes).reversed());
		} else {
			// The real API also accepts title and videoCount, which get a 400 here.
			throw ApiException.invalid("order", order);
		}
		List<SearchResult> rtn = new ArrayList<SearchResult>();
		for (Hit hit : hits) rtn.add(hit.result);
		return rtn;
	}

	/**
	 * One search result; score counts the words found in the title, -1 when a word is missing.
	 */
	private class Hit {
		final SearchResult result;
		int score = 0;
		long views = 0;
		long likes = 0;

		Hit(String[] words, GenericJson item, String channel, String title, String description, DateTime published, ThumbnailDetails thumbnails) {
			String kind = (String) item.get("kind");
			ResourceId resource = new ResourceId().setKind(kind);
			resource.set(kind.substring(8) + "Id", item.get("id"));
			SearchResultSnippet snippet = new SearchResultSnippet().setPublishedAt(published).setChannelId(channel).setTitle(title)
				.setDescription(description).setThumbnails(thumbnails).setChannelTitle(title(channel)).setLiveBroadcastContent("none");
			result = new SearchResult().setKind("youtube#searchResult").setEtag((String) item.get("etag")).setId(resource).setSnippet(snippet);
			String head = title == null ? "" : title.toLowerCase(Locale.ROOT);
			String text = head + "\n" + (description == null ? "" : description.toLowerCase(Locale.ROOT));
			for (String word : words) {
				if (!text.contains(word)) score = -1;
				else if (score >= 0 && word.length() > 0 && head.contains(word)) score++;
			}
		}
	}

	//
	// Playlists
	//

	public Playlist insertPlaylist(Account account, Playlist body, boolean status) throws ApiException {
		Playlist playlist = new Playlist().setId(id("PL"));
		playlist.setSnippet(new PlaylistSnippet().setChannelId(account.channel).setChannelTitle(title(account.channel)).setPublishedAt(now()));
		playlist.setStatus(new PlaylistStatus().setPrivacyStatus("public"));
		playlist.setContentDetails(new PlaylistContentDetails().setItemCount(0L));
		edit(playlist, body, status);
		stamp(playlist, "youtube#playlist");
		_data.playlists.add(playlist);
		return playlist;
	}

	public Playlist updatePlaylist(Account account, Playlist body, boolean status) throws ApiException {
		Playlist playlist = own(account, body.getId());
		edit(playlist, body, status);
		playlist.setEtag(etag());
		return playlist;
	}

	private static void edit(Playlist playlist, Playlist body, boolean status) throws ApiException {
		PlaylistSnippet snippet = body.getSnippet();
		if (snippet == null || snippet.getTitle() == null || snippet.getTitle().isEmpty()) throw ApiException.required("snippet.title");
		String privacy = status && body.getStatus() != null ? body.getStatus().getPrivacyStatus() : null;
		if (privacy != null && !Arrays.asList("public", "private", "unlisted").contains(privacy)) throw ApiException.invalid("status.privacyStatus", privacy);
		playlist.getSnippet().setTitle(snippet.getTitle());
		playlist.getSnippet().setDescription(snippet.getDescription() != null ? snippet.getDescription() : "");
		if (privacy != null) playlist.getStatus().setPrivacyStatus(privacy);
	}

	public void deletePlaylist(Account account, String id) throws ApiException {
		Playlist playlist = own(account, id);
		_data.playlistItems.removeAll(items(id));
		_data.playlists.remove(playlist);
	}

	/**
	 * The playlist, when it belongs to the account's channel.
	 */
	private Playlist own(Account account, String id) throws ApiException {
		Playlist playlist = playlist(id);
		if (playlist == null) throw ApiException.notFound("playlist", "playlist", id);
		if (!account.channel.equals(playlist.getSnippet().getChannelId())) throw ApiException.forbidden("playlist", "The playlist " + id + " belongs to another channel.");
		return playlist;
	}

	//
	// Playlist items
	//

	public PlaylistItem insertItem(Account account, PlaylistItem body) throws ApiException {
		PlaylistItemSnippet snippet = body.getSnippet();
		if (snippet == null || snippet.getPlaylistId() == null) throw ApiException.required("snippet.playlistId");
		Playlist playlist = own(account, snippet.getPlaylistId());
		String video = snippet.getResourceId() != null ? snippet.getResourceId().getVideoId() : null;
		if (video == null) throw ApiException.required("snippet.resourceId.videoId");
		if (video(video) == null) throw ApiException.notFound("playlistItem", "video", video);
		return add(playlist.getId(), video, snippet.getPosition());
	}

	private PlaylistItem add(String playlist, String video, Long position) {
		PlaylistItemSnippet snippet = new PlaylistItemSnippet().setPlaylistId(playlist).setResourceId(new ResourceId().setVideoId(video));
		PlaylistItem item = new PlaylistItem().setId(id("PI")).setSnippet(snippet.setPublishedAt(now()));
		fill(item);
		_data.playlistItems.add(item);
		move(item, position);
		return item;
	}

	/**
	 * Moves the item to the position (none: the end); the playlist's items are numbered again.
	 */
	private void move(PlaylistItem item, Long position) {
		List<PlaylistItem> items = items(item.getSnippet().getPlaylistId());
		items.remove(item);
		items.add(position == null ? items.size() : (int) Math.max(0, Math.min(position, items.size())), item);
		number(item.getSnippet().getPlaylistId(), items);
	}

	public PlaylistItem updateItem(Account account, PlaylistItem body) throws ApiException {
		PlaylistItem item = playlistItem(body.getId());
		if (item == null) throw ApiException.notFound("playlistItem", "playlistItem", body.getId());
		own(account, item.getSnippet().getPlaylistId());
		// Only the position is read from the body, while the real update also requires
		// snippet.playlistId and snippet.resourceId.
		Long position = body.getSnippet() != null ? body.getSnippet().getPosition() : null;
		if (position != null) move(item, position);
		item.setEtag(etag());
		return item;
	}

	public void deleteItem(Account account, String id) throws ApiException {
		PlaylistItem item = playlistItem(id);
		if (item == null) throw ApiException.notFound("playlistItem", "playlistItem", id);
		own(account, item.getSnippet().getPlaylistId());
		_data.playlistItems.remove(item);
		number(item.getSnippet().getPlaylistId(), items(item.getSnippet().getPlaylistId()));
	}

	private void number(String id, List<PlaylistItem> items) {
		for (int i = 0; i < items.size(); i++) items.get(i).getSnippet().setPosition((long) i);
		Playlist playlist = playlist(id);
		if (playlist != null) {
			if (playlist.getContentDetails() == null) playlist.setContentDetails(new PlaylistContentDetails());
			playlist.getContentDetails().setItemCount((long) items.size());
		}
	}

	/**
	 * Title, description, thumbnails and privacy from the video, owner from the playlist.
	 */
	private void fill(PlaylistItem item) {
		PlaylistItemSnippet snippet = item.getSnippet();
		String id = snippet.getResourceId().getVideoId();
		snippet.getResourceId().setKind("youtube#video");
		Video video = video(id);
		if (video != null) {
			// The video's own title and description are copied even for a private video, where the
			// real API shows "Private video" instead.
			snippet.setTitle(video.getSnippet().getTitle()).setDescription(video.getSnippet().getDescription()).setThumbnails(video.getSnippet().getThumbnails());
			item.setStatus(new PlaylistItemStatus().setPrivacyStatus(isPrivate(video.getStatus()) ? "private" : "public"));
		}
		Playlist playlist = playlist(snippet.getPlaylistId());
		if (playlist != null) snippet.setChannelId(playlist.getSnippet().getChannelId()).setChannelTitle(title(playlist.getSnippet().getChannelId()));
		item.setContentDetails(new PlaylistItemContentDetails().setVideoId(id));
		if (snippet.getPublishedAt() == null) snippet.setPublishedAt(now());
		stamp(item, "youtube#playlistItem");
	}

	//
	// Subscriptions
	//

	public Subscription subscribe(Account account, Subscription body) throws ApiException {
		String id = body.getSnippet() != null && body.getSnippet().getResourceId() != null ? body.getSnippet().getResourceId().getChannelId() : null;
		if (id == null) throw ApiException.required("snippet.resourceId.channelId");
		Channel channel = channel(id);
		if (channel == null) throw ApiException.notFound("subscription", "publisher", id);
		if (id.equals(account.channel)) throw new ApiException(400, "youtube.subscription", "subscriptionForbidden", "The requester is not allowed to subscribe to itself.");
		for (Subscription item : subscriptions(account.channel, false)) {
			if (id.equals(item.getSnippet().getResourceId().getChannelId())) throw new ApiException(400, "youtube.subscription", "subscriptionDuplicate", "The subscription that you are trying to create already exists.");
		}
		SubscriptionSnippet snippet = new SubscriptionSnippet().setChannelId(account.channel).setResourceId(new ResourceId().setChannelId(id)).setPublishedAt(now());
		Subscription subscription = new Subscription().setId(id("SB")).setSnippet(snippet);
		fill(subscription);
		_data.subscriptions.add(subscription);
		count(channel, 1);
		return subscription;
	}

	public void unsubscribe(Account account, String id) throws ApiException {
		Subscription subscription = subscription(id);
		if (subscription == null) throw ApiException.notFound("subscription", "subscription", id);
		if (!account.channel.equals(subscription.getSnippet().getChannelId())) throw ApiException.forbidden("subscription", "The subscription " + id + " belongs to another channel.");
		_data.subscriptions.remove(subscription);
		count(channel(subscription.getSnippet().getResourceId().getChannelId()), -1);
	}

	private static void count(Channel channel, int add) {
		if (channel != null && channel.getStatistics() != null) {
			channel.getStatistics().setSubscriberCount(BigInteger.valueOf(number(channel.getStatistics().getSubscriberCount()) + add));
		}
	}

	/**
	 * Title, description and thumbnails from the channel subscribed to, subscriberSnippet from the
	 * subscriber, item counts from the videos of the channel.
	 */
	private void fill(Subscription subscription) {
		SubscriptionSnippet snippet = subscription.getSnippet();
		snippet.getResourceId().setKind("youtube#channel");
		Channel channel = channel(snippet.getResourceId().getChannelId());
		if (channel != null) {
			snippet.setTitle(channel.getSnippet().getTitle()).setDescription(channel.getSnippet().getDescription()).setThumbnails(channel.getSnippet().getThumbnails());
			long videos = 0;
			for (Video video : _data.videos) {
				if (channel.getId().equals(video.getSnippet().getChannelId())) videos++;
			}
			subscription.setContentDetails(new SubscriptionContentDetails().setTotalItemCount(videos).setNewItemCount(0L).setActivityType("all"));
		}
		Channel subscriber = channel(snippet.getChannelId());
		if (subscriber != null) {
			ChannelSnippet from = subscriber.getSnippet();
			snippet.setChannelTitle(from.getTitle());
			subscription.setSubscriberSnippet(new SubscriptionSubscriberSnippet().setChannelId(subscriber.getId()).setTitle(from.getTitle())
				.setDescription(from.getDescription()).setThumbnails(from.getThumbnails()));
		}
		if (snippet.getPublishedAt() == null) snippet.setPublishedAt(now());
		stamp(subscription, "youtube#subscription");
	}

	//
	// Ratings
	//

	public String rating(Account account, String video) throws ApiException {
		if (video(video) == null) throw ApiException.notFound("video", "video", video);
		for (VideoRating item : account.ratings) {
			if (video.equals(item.getVideoId())) return item.getRating();
		}
		return "none";
	}

	/**
	 * Changes the account's rating and the video's counts; a liked video joins the account's likes
	 * playlist at the top, any other rating takes it out.
	 */
	public void rate(Account account, String id, String rating) throws ApiException {
		if (!Arrays.asList("like", "dislike", "none").contains(rating)) throw ApiException.invalid("rating", rating);
		String old = rating(account, id);
		account.ratings.removeIf(item -> id.equals(item.getVideoId()));
		if (!rating.equals("none")) account.ratings.add(new VideoRating().setVideoId(id).setRating(rating));
		VideoStatistics statistics = video(id).getStatistics();
		if (statistics != null) {
			statistics.setLikeCount(BigInteger.valueOf(number(statistics.getLikeCount()) + (rating.equals("like") ? 1 : 0) - (old.equals("like") ? 1 : 0)));
			statistics.setDislikeCount(BigInteger.valueOf(number(statistics.getDislikeCount()) + (rating.equals("dislike") ? 1 : 0) - (old.equals("dislike") ? 1 : 0)));
		}
		String likes = related(account.channel).getLikes();
		if (likes != null && playlist(likes) != null) {
			for (PlaylistItem item : items(likes)) {
				if (id.equals(item.getContentDetails().getVideoId())) _data.playlistItems.remove(item);
			}
			number(likes, items(likes));
			if (rating.equals("like")) add(likes, id, 0L);
		}
	}

	//
	// Helpers
	//

	private String title(String channel) {
		Channel item = channel(channel);
		return item != null && item.getSnippet() != null ? item.getSnippet().getTitle() : null;
	}

	private void stamp(GenericJson item, String kind) {
		if (item.get("kind") == null) item.set("kind", kind);
		if (item.get("etag") == null) item.set("etag", etag());
	}

	private String id(String prefix) {
		// New ids are short, such as PLx3 after two etags, since the serial is shared with etag(),
		// unlike the long opaque ids of the real API.
		return prefix + "x" + (++_serial);
	}

	private String etag() {
		return "\"standin/" + (++_serial) + "\"";
	}

	private static DateTime now() {
		return new DateTime(System.currentTimeMillis(), 0);
	}

	private static long time(DateTime time) {
		return time != null ? time.getValue() : 0;
	}

	private static long number(BigInteger number) {
		return number != null ? number.longValue() : 0;
	}

	private static long views(Video video) {
		return video.getStatistics() != null ? number(video.getStatistics().getViewCount()) : 0;
	}

	private static boolean isPrivate(GenericJson status) {
		return status != null && "private".equals(status.get("privacyStatus"));
	}

	private static boolean equal(String a, String b) {
		return a != null && a.equals(b);
	}

}
