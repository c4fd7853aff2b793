/*
 * Serves as the base for line resources: a subclass turns a PacketUri into a PacketLine header
 * through getLine and may override the entry, paging, icon and action hooks, whose defaults here
 * return an empty PacketEntry, 0 or null. Subclasses build that header with createLine and load
 * single YouTube resources through the static fetchers, each of which runs one list request and
 * throws unless exactly one item comes back. The category fetchers send the device language code
 * so titles come back localized, and the rating and ownership checks make no request when the
 * account is null.
 */
package com.evdario.soline.youtube.api.line;

import android.content.Context;
import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.GuideCategory;
import com.google.api.services.youtube.model.GuideCategoryListResponse;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.google.api.services.youtube.model.VideoGetRatingResponse;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.api.services.youtube.model.VideoRating;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.data.DataChannel;
import com.evdario.soline.youtube.api.data.DataGuideCategory;
import com.evdario.soline.youtube.api.data.DataPlaylist;
import com.evdario.soline.youtube.api.data.DataPlaylistItem;
import com.evdario.soline.youtube.api.data.DataVideo;
import com.evdario.soline.youtube.api.data.DataVideoCategory;
import com.evdario.soline.youtube.api.data.DataVideoRating;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLang;

import java.util.List;

public abstract class Line {


    /**
     * Builds the header line for the resource named by uri; the subclasses shown fetch whatever
     * titles they need through yt and then pass them to createLine.
     */
    public abstract PacketLine getLine(Context context, YouTube yt, PacketUri uri) throws Exception;

    /**
     * Returns an empty entry unless a subclass overrides it, so a line with no entries still
     * yields a non-null result.
     */
    public PacketEntry getEntry(Context context, YouTube yt, PacketUri uri) throws Exception {

        return new PacketEntry();

    }


    /**
     * Default paging hooks ignore sequence and return an empty PacketEntry.
     */
    public PacketEntry getEntryLast(Context context, YouTube yt, PacketUri uri, long sequence) throws Exception {

        return new PacketEntry();

    }

    public PacketEntry getEntryNext(Context context, YouTube yt, PacketUri uri, long sequence) throws Exception {

        return new PacketEntry();

    }


    public PacketEntry getEntryPrev(Context context, YouTube yt, PacketUri uri, long sequence) throws Exception {

        return new PacketEntry();

    }

    /**
     * Returns 0 unless overridden, so no drawable resource is chosen at this level.
     */
    public int getDrawableId(Context context, PacketUri uri) throws Exception {

        return 0;

    }

    /**
     * Returns null unless overridden, so no action URI is chosen at this level.
     */
    public String getActionUri(Context context, PacketUri uri) throws Exception {

        return null;

    }

    /**
     * Account falls back from label, to author, to "". Kind is always title1, even when title2 is
     * appended.
     */
    protected PacketLine createLine(Context context, String title1, String title2, String author, String label) throws Exception {

        // Example: label null and author "me" give account "me"; both null give "". Subclasses
        // pass a fetched channel title as label, so that title takes precedence over the signed-in
        // author.
        String account = label != null ? label : author != null ? author : "";
        // title1 must be non-null, since the StringBuilder constructor throws on null. For
        // example, title1 "Favorite" and title2 "Music" give "Favorite", then the line_1 string
        // resource, then "Music"; a null or empty title2 leaves just "Favorite".
        StringBuilder title = new StringBuilder(title1);
        if (!TextUtils.isEmpty(title2)) {
            title.append(context.getString(R.string.line_1));
            title.append(title2);
        }
        // A null or empty author is shown as the "empty" string resource instead.
        String text = author;
        if (TextUtils.isEmpty(text)) {
            text = context.getString(R.string.empty);
        }

        // Flag and view start at 0; a caller such as LineFind changes the flag afterwards on the
        // returned object.
        PacketLine packetLine = new PacketLine();
        packetLine.setFlag(0);
        packetLine.setAccount(account);
        packetLine.setKind(title1);
        packetLine.setTitle(title.toString());
        packetLine.setText(text);
        packetLine.setView(0);
        return packetLine;
    }


    public static final Channel getChannel(Context context, YouTube yt, String channel, String part) throws Exception {

        // A null channel id turns the lookup into a request for the authorized account's own
        // channel through mine=true instead of an id filter.
        YouTube.Channels.List list = yt.channels().list(part);
        if (channel != null) {
            list.setId(channel);
        } else {
            list.setMine(Boolean.TRUE);
        }
        ChannelListResponse response = list.execute();
        List<Channel> items = DataChannel.optItems(response);
        // An unknown id yields zero items and also throws, so callers get an exception rather than
        // null when the channel is missing.
        if (items.size() != 1) {
            throw new RuntimeException();
        }

        return items.get(0);

    }

    /**
     * Same single-item rule as getChannel, but the playlist id is set unconditionally; any item
     * count other than one throws a RuntimeException without a message.
     */
    public static final Playlist getPlaylist(Context context, YouTube yt, String playlist, String part) throws Exception {

        YouTube.Playlists.List list = yt.playlists().list(part);
        list.setId(playlist);
        PlaylistListResponse response = list.execute();
        List<Playlist> items = DataPlaylist.optItems(response);
        if (items.size() != 1) {
            throw new RuntimeException();
        }

        return items.get(0);

    }


    /**
     * Looks up one playlist item by its id with the requested parts; any item count other than one
     * throws.
     */
    public static final PlaylistItem getPlayitem(Context context, YouTube yt, String playitem, String part) throws Exception {

        YouTube.PlaylistItems.List list = yt.playlistItems().list(part);
        list.setId(playitem);
        PlaylistItemListResponse response = list.execute();
        List<PlaylistItem> items = DataPlaylistItem.optItems(response);
        if (items.size() != 1) {
            throw new RuntimeException();
        }

        return items.get(0);

    }


    /**
     * Looks up one video by id with the requested parts; any item count other than one throws.
     */
    public static final Video getVideo(Context context, YouTube yt, String video, String part) throws Exception {

        YouTube.Videos.List list = yt.videos().list(part);
        list.setId(video);
        VideoListResponse response = list.execute();
        List<Video> items = DataVideo.optItems(response);
        if (items.size() != 1) {
            throw new RuntimeException();
        }

        return items.get(0);

    }

    public static final GuideCategory getGuideCategory(Context context, YouTube yt, String category, String part) throws Exception {

        // The language code from UtilityLang is sent as hl so the returned category snippet title
        // is localized for the device.
        String hl = UtilityLang.getCode(context);
        YouTube.GuideCategories.List list = yt.guideCategories().list(part);
        list.setId(category);
        list.setHl(hl);
        GuideCategoryListResponse response = list.execute();
        List<GuideCategory> items = DataGuideCategory.optItems(response);
        if (items.size() != 1) {
            throw new RuntimeException();
        }

        return items.get(0);

    }

    /**
     * Works like getGuideCategory but for video categories, including the hl language code and the
     * single-item rule.
     */
    public static final VideoCategory getVideoCategory(Context context, YouTube yt, String category, String part) throws Exception {

        String hl = UtilityLang.getCode(context);
        YouTube.VideoCategories.List list = yt.videoCategories().list(part);
        list.setId(category);
        list.setHl(hl);
        VideoCategoryListResponse response = list.execute();
        List<VideoCategory> items = DataVideoCategory.optItems(response);
        if (items.size() != 1) {
            throw new RuntimeException();
        }

        return items.get(0);

    }

    /**
     * Returns null without a request when account is null; otherwise asks for the signed-in user's
     * rating of the one video and throws unless exactly one rating comes back.
     */
    public static final VideoRating getVideoRating(Context context, YouTube yt, String account, String video) throws Exception {

        VideoRating videoRating = null;
        if (account != null) {
            YouTube.Videos.GetRating getRating = yt.videos().getRating(video);
            VideoGetRatingResponse response = getRating.execute();
            List<VideoRating> items = DataVideoRating.optItems(response);
            if (items.size() != 1) {
                throw new RuntimeException();
            }
            videoRating = items.get(0);
        }

        return videoRating;

    }

    /**
     * Returns false without a request when account is null; otherwise fetches the signed-in user's
     * own channel by passing a null id to getChannel, then compares its id with the given one.
     * TextUtils.equals copes with a null channel without throwing.
     */
    public static final boolean isChannelMine(Context context, YouTube yt, String account, String channel) throws Exception {

        boolean mine = false;
        if (account != null) {
            Channel item = Line.getChannel(context, yt, null, "status");
            mine = TextUtils.equals(item.getId(), channel);
        }

        return mine;

    }

}
