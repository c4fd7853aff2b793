/*
 * Builds the liked-videos line: playlist items from a channel's likes playlist, optionally for a
 * channel id in the packet. getLine adds the channel title when a channel id is given, at the cost
 * of a snippet request. getHeader and getRequest both use getPlaylist, which fetches
 * contentDetails once and caches the likes playlist id in _playlist for later calls. With no
 * channel id, both the line flag and the header flag get bit 1.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelContentDetails;
import com.google.api.services.youtube.model.ChannelSnippet;
import com.google.api.services.youtube.model.Playlist;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.header.HeaderPlaylist;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class LineLike extends LineListPlayitem {
	public static final String RESOURCE = "line/like";
	
	/**
	 * Packet key for the optional channel id; reads default to null, so URIs from the one-argument
	 * getUri carry no channel.
	 */
	private static final class PARAM {
		public static final String CHANNEL = "channel";
	}

	/**
	 * CHANNEL1 limits the title request to the snippet; CHANNEL2 limits the playlist lookup to
	 * contentDetails.
	 */
	private static final class PART {
		public static final String CHANNEL1 = UtilityParam.build("snippet");
		public static final String CHANNEL2 = UtilityParam.build("contentDetails");
	}

	/**
	 * Adds the channel id under PARAM.CHANNEL; the one-argument form leaves it out.
	 */
	public static final String getUri(String author, String channel) throws Exception {
		PacketUri packet = new PacketUri();
		packet.setResource(RESOURCE);
		packet.setAuthor(author);
		packet.put(PARAM.CHANNEL, channel);
		return TextUri.build("com.evdario.soline.youtube.Server", packet);
	}
	
	public static final String getUri(String author) throws Exception {
		PacketUri packet = new PacketUri();
		packet.setResource(RESOURCE);
		packet.setAuthor(author);
		return TextUri.build("com.evdario.soline.youtube.Server", packet);
	}

	public static final String getOpenUri(String author, String channel) throws Exception {
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(author, channel), 0, false));
	}

	public static final String getOpenUri(String author) throws Exception {
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(author), 0, false));
	}

    /**
     * Cached likes playlist id, filled on the first getPlaylist call with a non-null result and
     * reused for the life of the instance.
     */
    private String _playlist;
	
	@Override
	public PacketLine getLine(Context context, YouTube youtube, PacketUri packet) throws Exception {
		String title1 = context.getString(R.string.line_like);
		String author = packet.getAuthor();
		String channel = packet.optString(PARAM.CHANNEL, null);
		String title2 = null;
		// The channel title is fetched only when a channel id is given, at the cost of one extra
		// snippet request. Otherwise title2 stays null.
		if(channel != null) {
			Channel item = getChannel(context, youtube, channel, PART.CHANNEL1);
			ChannelSnippet snippet = DataChannel.optSnippet(item);
			title2 = snippet.getTitle();
		}
		PacketLine line = createLine(context, title1, title2, author, title2);
		return line;
	}
	
	@Override
	protected int getFlag(Context context, YouTube youtube, PacketUri packet) throws Exception {
		// The flag is 1 when the packet carries no channel id and 0 when it does.
		int flag = 0;
		String channel = packet.optString(PARAM.CHANNEL, null);
		if(channel == null) {
			flag |= 1;
		}
		return flag;

	}

	@Override
	protected PacketEntryItem getHeader(Context context, YouTube youtube, PacketUri packet) throws Exception {
		String title = context.getString(R.string.line_like);
		String author = packet.getAuthor();
		String channel = packet.optString(PARAM.CHANNEL, null);
		// The id from the cached lookup is fetched as a Playlist with the header part, which
		// supplies the header's playlist data.
		String id = getPlaylist(context, youtube, channel);
		Playlist item = getPlaylist(context, youtube, id, HeaderPlaylist.PART.PLAYLIST);
		int flag = 0;
		// Bit 1 marks the header the same way getFlag marks the line when no channel id is
		// present.
		if(channel == null) {
			flag |= 1;
		}
		// The header shows the packaged liked icon resource together with the fetched playlist.
		return HeaderPlaylist.getItem(context, flag, author, item, "android.resource://com.evdario.soline.youtube/raw/icon_like_on", title);
	}
	
	@Override
	protected YouTube.PlaylistItems.List getRequest(Context context, YouTube youtube, PacketUri packet, YouTube.PlaylistItems.List request) throws Exception {
		String channel = packet.optString(PARAM.CHANNEL, null);
		// Reads the id through the cache, so a request built after getHeader makes no new channel
		// call.
		String id = getPlaylist(context, youtube, channel);
		request.setPlaylistId(id);
		return request;
	}
	
	/**
	 * Returns the channel's likes playlist id. The channel request runs only while _playlist is
	 * null, so a null likes id triggers another request next time.
	 */
	private String getPlaylist(Context context, YouTube youtube, String channel) throws Exception {
		if(_playlist == null) {
			Channel item = getChannel(context, youtube, channel, PART.CHANNEL2);
			ChannelContentDetails content = DataChannel.optContentDetails(item);
			ChannelContentDetails.RelatedPlaylists playlists = DataChannel.optRelatedPlaylists(content);
			_playlist = playlists.getLikes();
		}
		return _playlist;
	}
}
