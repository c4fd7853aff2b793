/*
 * Shared playlist-item operations for the action classes. exist and get look a video up within a
 * playlist, while insert, update and delete write playlist items. Each helper builds one request
 * on the YouTube client and executes it blocking, so errors reach the caller as exceptions, except
 * in exist. insert and update build the same snippet, and update differs only by carrying the item
 * id.
 */
package com.evdario.soline.youtube.api.action;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistItemSnippet;
import com.google.api.services.youtube.model.ResourceId;
import com.evdario.soline.youtube.api.data.DataPlaylistItem;
import com.evdario.soline.youtube.utility.UtilityParam;

import java.util.List;

public abstract class ActionPlayitem extends Action {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    private static final class PART {
        /**
         * Writes send and get back only the snippet part, which holds the playlist id, the video
         * resource and the position.
         */
        public static final String PLAYITEM = UtilityParam.build("snippet");
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public / playlistItem

    protected static final boolean exist(YouTube youtube, String playlist, String video) {
        try {
            // Only the status part is requested, because the check needs to know whether an item
            // exists, not what it contains.
            PlaylistItem item = get(youtube, playlist, video, "status");
            return (item != null);

        } catch (Exception e) {
            // a failed lookup counts as not present
        }
        return false;
    }

    /**
     * Zero matches give null; of several matches the first is returned.
     */
    protected static final PlaylistItem get(YouTube youtube, String playlist, String video, String part) throws Exception {
        YouTube.PlaylistItems.List request = youtube.playlistItems().list(part);
        request.setPlaylistId(playlist);
        // Filtering by video id on the server narrows the response to items of that video in that
        // playlist.
        request.setVideoId(video);
        PlaylistItemListResponse response = request.execute();
        List<PlaylistItem> items = DataPlaylistItem.optItems(response);
        return (items.size() >= 1) ? items.get(0) : null;
    }

    protected static final PlaylistItem insert(YouTube youtube, String playlist, String video, Long position) throws Exception {
        ResourceId resourceId = new ResourceId();
        // The kind marks the resource id as naming a video and must go along with the video id.
        resourceId.setKind("youtube#video");
        resourceId.setVideoId(video);

        PlaylistItemSnippet snippet = new PlaylistItemSnippet();
        snippet.setPlaylistId(playlist);
        snippet.setResourceId(resourceId);
        // A null position leaves it unset in the snippet. 0L, as the favorites and later actions
        // pass, puts the item first.
        if (position != null) {
            snippet.setPosition(position);
        }

        PlaylistItem playlistItem = new PlaylistItem();
        playlistItem.setSnippet(snippet);

        YouTube.PlaylistItems.Insert youtubeWrite = youtube.playlistItems().insert(PART.PLAYITEM, playlistItem);
        return youtubeWrite.execute();
    }

    protected static final PlaylistItem update(YouTube youtube, String playitem, String playlist, String video, Long position) throws Exception {
        ResourceId resourceId = new ResourceId();
        resourceId.setKind("youtube#video");
        resourceId.setVideoId(video);

        PlaylistItemSnippet snippet = new PlaylistItemSnippet();
        snippet.setPlaylistId(playlist);
        snippet.setResourceId(resourceId);
        if (position != null) {
            snippet.setPosition(position);
        }

        PlaylistItem playlistItem = new PlaylistItem();
        // The id selects which existing playlist item the update targets. Playlist, video and
        // position come from the snippet below.
        playlistItem.setId(playitem);
        playlistItem.setSnippet(snippet);

        YouTube.PlaylistItems.Update youtubeWrite = youtube.playlistItems().update(PART.PLAYITEM, playlistItem);
        return youtubeWrite.execute();
    }

    protected static final void delete(YouTube youtube, String playitem) throws Exception {
        // playitem is a playlist item id, not a video id.
        YouTube.PlaylistItems.Delete youtubeWrite = youtube.playlistItems().delete(playitem);
        youtubeWrite.execute();
    }
}
