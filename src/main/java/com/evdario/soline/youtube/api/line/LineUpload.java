/*
 * Lists the uploaded videos of a channel given as a URI parameter, or works without a channel when
 * that parameter is absent. getUri and getOpenUri build the server URI that the other methods
 * later parse back. getLine titles the line from the channel's snippet. getHeader and getRequest
 * both resolve the channel's uploads playlist through getPlaylist, which caches it in _playlist,
 * so only the first of them requests the channel's content details. The channel-less case shows up
 * as flag value 1 in both getFlag and getHeader.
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

public class LineUpload extends LineListPlayitem {
	
	public static final String RESOURCE = "line/upload";
	
	/**
	 * Stores the channel id under the "channel" key, with the account as author. getLine, getFlag,
	 * getHeader and getRequest read it back with optString.
	 */
	public static final String getUri(String account, String channel) throws Exception {
		PacketUri uri = new PacketUri();
		uri.setResource(RESOURCE);
		uri.setAuthor(account);
		uri.put(PARAM.CHANNEL, channel);
		return TextUri.build("com.evdario.soline.youtube.Server", uri);
	}
	
	/**
	 * Omits the channel key entirely, so every later optString(PARAM.CHANNEL, null) on the parsed
	 * URI yields null and the channel-less branches apply.
	 */
	public static final String getUri(String account) throws Exception {
		PacketUri uri = new PacketUri();
		uri.setResource(RESOURCE);
		uri.setAuthor(account);
		return TextUri.build("com.evdario.soline.youtube.Server", uri);
	}

	/**
	 * Nests the server URI inside an Open-scheme URI built by PacketOpen.build with the fixed
	 * arguments 0 and false.
	 */
	public static final String getOpenUri(String account, String channel) throws Exception {
		String uri = getUri(account, channel);
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(uri, 0, false));
	}

	public static final String getOpenUri(String account) throws Exception {
		String uri = getUri(account);
		return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(uri, 0, false));
	}

	// Uploads playlist id of the channel, resolved once and reused
	private String _playlist;
	
	/**
	 * Without a channel parameter no channel is fetched, so the channel title stays null.
	 */
	@Override
	public PacketLine getLine(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		String title = context.getString(R.string.line_upload);
		
		String account = parsed.getAuthor();
		
		String channelid = parsed.optString(PARAM.CHANNEL, null);
		String channeltitle = null;
		
		if (channelid != null) {
			Channel result = getChannel(context, youtube, channelid, PART.CHANNEL1);
			ChannelSnippet snippet = DataChannel.optSnippet(result);
			channeltitle = snippet.getTitle();
		}
		
		// The channel title serves as both title2 and label.
		return createLine(context, title, channeltitle, account, channeltitle);
	}
	
	/**
	 * Value 2 is always set and value 1 is added only without a channel. A URI from
	 * getUri(account) gives 3; one from getUri(account, channel) gives 2.
	 */
	@Override
	protected int getFlag(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		int flag = 2;
		
		String channelid = parsed.optString(PARAM.CHANNEL, null);
		
		if (channelid == null) {
			flag |= 1;
		}
		
		return flag;
	}
	
	/**
	 * Unlike getFlag, the header flag starts at 0, so it is 1 without a channel and 0 with one.
	 * The playlist id comes from the cached getPlaylist, and a second request then fetches that
	 * playlist with the parts listed in HeaderPlaylist.PART.PLAYLIST.
	 */
	@Override
	protected PacketEntryItem getHeader(Context context, YouTube youtube, PacketUri parsed) throws Exception {
		String title = context.getString(R.string.line_upload);
		
		String account = parsed.getAuthor();
		String channelid = parsed.optString(PARAM.CHANNEL, null);
		
		String playlistid = getPlaylist(context, youtube, channelid);
		
		Playlist playlist = getPlaylist(context, youtube, playlistid, HeaderPlaylist.PART.PLAYLIST);
		
		int flag = 0;
		
		if (channelid == null) {
			flag |= 1;
		}
		
		return HeaderPlaylist.getItem(context, flag, account, playlist, null, title);
	}

	/**
	 * Points the playlist-items request at the uploads playlist. If getHeader already ran on this
	 * instance, no channel request is made here.
	 */
	@Override
	protected YouTube.PlaylistItems.List getRequest(Context context, YouTube youtube, PacketUri parsed, YouTube.PlaylistItems.List request) throws Exception {
		String channelid = parsed.optString(PARAM.CHANNEL, null);
		
		String playlistid = getPlaylist(context, youtube, channelid);
		
		request.setPlaylistId(playlistid);
		
		return request;
	}
	
	/**
	 * Fetches the channel with only contentDetails and keeps its uploads playlist id. Once
	 * _playlist is set, later calls on this instance return it without looking at the channelid
	 * argument.
	 */
	private String getPlaylist(Context context, YouTube youtube, String channelid) throws Exception {
		if (_playlist == null) {
			Channel result = getChannel(context, youtube, channelid, PART.CHANNEL2);

			ChannelContentDetails details = DataChannel.optContentDetails(result);

			ChannelContentDetails.RelatedPlaylists playlists = DataChannel.optRelatedPlaylists(details);

			_playlist = playlists.getUploads();
		}

		return _playlist;
	}

	private static final class PARAM {
		public static final String CHANNEL = "channel";
	}

	/**
	 * CHANNEL1 asks for the snippet that getLine reads for the title. CHANNEL2 asks for the
	 * content details that hold the uploads playlist.
	 */
	private static final class PART {
		public static final String CHANNEL1 = UtilityParam.build("snippet");
		public static final String CHANNEL2 = UtilityParam.build("contentDetails");
	}
}
