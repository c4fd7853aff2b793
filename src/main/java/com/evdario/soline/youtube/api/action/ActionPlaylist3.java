/*
 * Edits an existing playlist's title, description and, when given, privacy, then reads the
 * playlist back to build the reply. getUri also carries an int flag that action hands to
 * HeaderPlaylist.getAction unchanged. update follows ActionPlaylist1's insert but sets the
 * playlist id and calls update, so the same part logic applies. The reply holds the
 * HeaderPlaylists item for the account, followed by a HeaderPlaylist item built from the fetched
 * playlist.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistSnippet;
import com.google.api.services.youtube.model.PlaylistStatus;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.api.header.HeaderPlaylist;
import com.evdario.soline.youtube.api.header.HeaderPlaylists;
import com.evdario.soline.youtube.api.line.Line;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class ActionPlaylist3 extends Action {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/playlist-3";

    private static final class PARAM {
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String PRIVACY = "privacy";
        public static final String FLAG = "flag";
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String id, String title, String description, String privacy, int flag) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.ID, id);
        packet.put(PARAM.TITLE, title);
        packet.put(PARAM.DESCRIPTION, description);
        packet.put(PARAM.PRIVACY, privacy);
        packet.put(PARAM.FLAG, flag);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String id = packet.getString(PARAM.ID);
        String title = packet.getString(PARAM.TITLE);
        String description = packet.optString(PARAM.DESCRIPTION);
        String privacyStatus = packet.optString(PARAM.PRIVACY, null);
        // flag is read with getInt and no default, unlike ActionRate, which uses optInt with 0.
        int flag = packet.getInt(PARAM.FLAG);

        // Runs before the fetch below, so the reply is built from the playlist as read after the
        // write.
        update(youtube, id, title, description, privacyStatus);

        // The playlist is fetched again rather than taken from update's return value, using the
        // part set that HeaderPlaylist declares as PLAYLIST.
        Playlist playlist = Line.getPlaylist(context, youtube, id, HeaderPlaylist.PART.PLAYLIST);

        PacketEntryItem action1 = HeaderPlaylists.getAction(context, account);
        PacketEntryItem action2 = HeaderPlaylist.getAction(context, flag, account, playlist);
        return createEntry(action1, action2);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Private

    private static final Playlist update(YouTube youtube, String id, String title, String description, String privacyStatus) throws Exception {
        PlaylistSnippet snippet = new PlaylistSnippet();
        snippet.setTitle(title);
        snippet.setDescription(description);

        PlaylistStatus status = null;
        if (privacyStatus != null) {
            status = new PlaylistStatus();
            status.setPrivacyStatus(privacyStatus);
        }

        Playlist newPlaylist = new Playlist();
        // The id selects which existing playlist the update applies to. The snippet and status
        // supply the new values.
        newPlaylist.setId(id);
        newPlaylist.setSnippet(snippet);
        newPlaylist.setStatus(status);

        // Without privacy only snippet is listed, so status is not part of this write. Example:
        // privacy "public" gives snippet and status.
        StringBuilder part = new StringBuilder();
        UtilityParam.append(part, "snippet");
        if (status != null) {
            UtilityParam.append(part, "status");
        }

        YouTube.Playlists.Update youtubeWrite = youtube.playlists().update(part.toString(), newPlaylist);
        return youtubeWrite.execute();
    }
}
