/*
 * Describes the favorites playlist of a channel, or of the signed-in user when the URI has no
 * channel id. The playlist id is not in the URI: getPlaylist reads it from the channel's content
 * details and keeps it in _playlist, so getHeader and getRequest on the same instance share one
 * lookup. getLine titles the line with the channel title, getHeader builds the playlist header
 * item with a fixed favorites icon, and getFlag and getHeader set bit 1 only for the own
 * favorites.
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

public class LineFavorite extends LineListPlayitem {

    public static final String RESOURCE = "line/favorite";

    //-------------------------------------------------------------------------------------------------
    //  var
    //-------------------------------------------------------------------------------------------------

    private String _playlist;

    //-------------------------------------------------------------------------------------------------
    //  <static>
    //-------------------------------------------------------------------------------------------------

    public static final String getUri(String account, String channel) throws Exception {

        // An absent channel, as built by getUri(account), selects the account's own favorites.
        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);
        uri.put(PARAM.CHANNEL, channel);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }

    public static final String getUri(String account) throws Exception {

        PacketUri uri = new PacketUri();
        uri.setResource(RESOURCE);
        uri.setAuthor(account);

        return TextUri.build("com.evdario.soline.youtube.Server", uri);

    }

    public static final String getOpenUri(String account, String channel) throws Exception {

        // Wraps the server URI in a PacketOpen packet and builds an Open scheme URI from it.
        return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(account, channel), 0, false));

    }

    public static final String getOpenUri(String account) throws Exception {

        return TextUri.build("com.evdario.soline.scheme.Open", PacketOpen.build(getUri(account), 0, false));

    }


    //-------------------------------------------------------------------------------------------------
    //  <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    public PacketLine getLine(Context context, YouTube yt, PacketUri uri) throws Exception {

        String title1 = context.getString(R.string.line_favorite);
        String author = uri.getAuthor();
        String channel = uri.optString(PARAM.CHANNEL, null);
        String title2 = null;
        // Only a foreign channel is looked up for its title; the own favorites keep title2 null,
        // and the account falls back to author.
        if (channel != null) {
            Channel item = getChannel(context, yt, channel, PART.CHANNEL1);
            ChannelSnippet snippet = DataChannel.optSnippet(item);
            title2 = snippet.getTitle();
        }

        return createLine(context, title1, title2, author, title2);

    }


    //-------------------------------------------------------------------------------------------------
    //  LineList <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    protected int getFlag(Context context, YouTube yt, PacketUri uri) throws Exception {

        // Example: no channel gives flag 1 | 8 = 9; a channel id gives 0.
        int flag = 0;
        String channel = uri.optString(PARAM.CHANNEL, null);
        if (channel == null) {
            flag |= 1;
            flag |= 8;
        }

        return flag;

    }


    //-------------------------------------------------------------------------------------------------
    //  LineListPlayItem <override>
    //-------------------------------------------------------------------------------------------------

    @Override
    protected PacketEntryItem getHeader(Context context, YouTube yt, PacketUri uri) throws Exception {

        // The header title is the plain favorites string, without the channel title that getLine
        // appends.
        String title = context.getString(R.string.line_favorite);
        String author = uri.getAuthor();
        String channel = uri.optString(PARAM.CHANNEL, null);
        // Two requests in sequence: the channel content details for the playlist id, skipped once
        // cached, then the playlist itself with the header parts.
        String playlist = getPlaylist(context, yt, channel);
        Playlist item = getPlaylist(context, yt, playlist, HeaderPlaylist.PART.PLAYLIST);
        int flag = 0;
        if (channel == null) {
            flag |= 1;
        }

        // The raw favorites icon resource URI and the title go to HeaderPlaylist along with the
        // playlist and flag.
        return HeaderPlaylist.getItem(context, flag, author, item,
                "android.resource://com.evdario.soline.youtube/raw/icon_favorite", title);

    }


    @Override
    protected YouTube.PlaylistItems.List getRequest(Context context, YouTube yt, PacketUri uri, YouTube.PlaylistItems.List list) throws Exception {

        // Reuses the cached playlist id when getHeader has already run on this instance.
        String channel = uri.optString(PARAM.CHANNEL, null);
        String playlist = getPlaylist(context, yt, channel);
        list.setPlaylistId(playlist);

        return list;

    }


    //-------------------------------------------------------------------------------------------------
    //  private
    //-------------------------------------------------------------------------------------------------

    private String getPlaylist(Context context, YouTube yt, String channel) throws Exception {

        // _playlist is the cached favorites id. Once it is set, the channel argument is ignored
        // and the stored id is returned for any later channel; a null favorites id is not cached
        // and causes a new lookup on the next call.
        if (_playlist == null) {
            // A null channel fetches the signed-in user's channel; the contentDetails part carries
            // the related playlists.
            Channel item = getChannel(context, yt, channel, PART.CHANNEL2);
            ChannelContentDetails contentDetails = DataChannel.optContentDetails(item);
            ChannelContentDetails.RelatedPlaylists relatedPlaylists = DataChannel.optRelatedPlaylists(contentDetails);
            _playlist = relatedPlaylists.getFavorites();
        }

        return _playlist;

    }


    //-------------------------------------------------------------------------------------------------
    //  PARAM
    //-------------------------------------------------------------------------------------------------

    private static final class PARAM {

        public static final String CHANNEL = "channel";


    }


    //-------------------------------------------------------------------------------------------------
    //  PART
    //-------------------------------------------------------------------------------------------------

    private static final class PART {

        /**
         * CHANNEL1 serves the title lookup in getLine, and CHANNEL2 serves the related-playlist
         * lookup in getPlaylist.
         */
        public static final String CHANNEL1 = UtilityParam.build("snippet");
        public static final String CHANNEL2 = UtilityParam.build("contentDetails");


    }

}
