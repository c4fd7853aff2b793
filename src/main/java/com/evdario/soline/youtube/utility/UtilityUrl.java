/*
 * Builds http links on the standard YouTube host for channels, playlists and videos, and pulls
 * channel, playlist or video ids back out of a parsed Uri. Each extractor catches any failure and
 * returns null when the Uri lacks the expected shape.
 */
package com.evdario.soline.youtube.utility;

import android.net.Uri;

import java.util.List;

@SuppressWarnings("javadoc")
public class UtilityUrl {
	public static final String getChannelUrl(String id) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(SCHEME.HTTP);
		builder.authority(HOST.STANDARD);
		builder.appendPath(PATH.CHANNEL);
		builder.appendPath(id);
		return builder.toString();
	}

	public static final String getPlaylistUrl(String id) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(SCHEME.HTTP);
		builder.authority(HOST.STANDARD);
		builder.appendPath(PATH.PLAYLIST);
		builder.appendQueryParameter(QUERY.LIST, id);
		return builder.toString();
	}

	public static final String getVideoUrl(String id) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(SCHEME.HTTP);
		builder.authority(HOST.STANDARD);
		builder.appendPath(PATH.WATCH);
		builder.appendQueryParameter(QUERY.V, id);
		return builder.toString();
	}

	/**
	 * Same watch link, carrying both the v and list query parameters, in that order.
	 */
	public static final String getVideoUrl(String id, String playlist) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(SCHEME.HTTP);
		builder.authority(HOST.STANDARD);
		builder.appendPath(PATH.WATCH);
		builder.appendQueryParameter(QUERY.V, id);
		builder.appendQueryParameter(QUERY.LIST, playlist);
		return builder.toString();
	}

	/**
	 * Accepts only paths whose first segment is "channel"; the id is the second segment. A missing
	 * segment throws, which yields null.
	 */
	public static final String getChannelId(Uri uri) {
		String rtn = null;
		try {
			List<String> list = uri.getPathSegments();
			String path = list.get(0);
			if (PATH.CHANNEL.equals(path)) {
				rtn = list.get(1);
			}
		} catch (Exception e) {
		}
		return rtn;
	}

	public static final String getPlaylistId(Uri uri) {
		String rtn = null;
		try {
			// Only the list query parameter is read, so any host or path carrying it, such as a
			// watch link, yields its playlist id.
			rtn = uri.getQueryParameter(QUERY.LIST);
		} catch (Exception e) {
		}
		return rtn;
	}

	/**
	 * Recognises three shapes: a short-host link whose last segment is the id, /embed/<id>, and
	 * any other link read through its v query parameter.
	 */
	public static final String getVideoId(Uri uri) {
		String rtn = null;
		try {
			String host = uri.getAuthority();
			if (HOST.SHORTEN.equals(host)) {
				// short - "http://youtu.be/<video_id>"
				rtn = uri.getLastPathSegment();
			} else {
				// A path with no segments throws on get(0), and the catch turns that into a null
				// result.
				List<String> list = uri.getPathSegments();
				String path = list.get(0);
				if (PATH.EMBED.equals(path)) {
					// iframe - "http://www.youtube.com/embed/<video_id>"
					String id = list.get(1);
					// The "videoseries" segment is not taken as a video id, so the result stays
					// null.
					if (!PATH.SERIES.equals(id)) {
						rtn = id;
					}
				} else {
					// query - "http://www.youtube.com/watch?v=<video_id>"
					rtn = uri.getQueryParameter(QUERY.V);
				}
			}
		} catch (Exception e) {
		}
		return rtn;
	}

	private static final class SCHEME {
		public static final String HTTP = "http";
	}

	public static final class HOST {
		public static final String STANDARD = "www.youtube.com";
		public static final String MOBILE = "m.youtube.com";
		public static final String SHORTEN = "youtu.be";
	}

	public static final class PATH {
		public static final String CHANNEL = "channel";
		public static final String PLAYLIST = "playlist";
		public static final String WATCH = "watch";
		public static final String EMBED = "embed";
		public static final String SERIES = "videoseries";
	}

	public static final class QUERY {
		public static final String LIST = "list";
		public static final String V = "v";
	}
}
