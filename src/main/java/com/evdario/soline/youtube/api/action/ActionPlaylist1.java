/*
 * Creates a playlist from a title, an optional description and an optional privacy status. getUri
 * encodes these with the account. action reads them back, where only the title is read with
 * getString, builds and sends the Playlist resource through insert, and returns the
 * HeaderPlaylists item for the account. insert adds the status part only when a privacy value was
 * given, so the part list always matches the properties actually set.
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
import com.evdario.soline.youtube.api.header.HeaderPlaylists;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityParam;

public class ActionPlaylist1 extends Action {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/playlist-1";

    private static final class PARAM {
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String PRIVACY = "privacy";
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String title, String description, String privacy) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.TITLE, title);
        packet.put(PARAM.DESCRIPTION, description);
        packet.put(PARAM.PRIVACY, privacy);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String title = packet.getString(PARAM.TITLE);
        String description = packet.optString(PARAM.DESCRIPTION);
        // An absent privacy yields null here, which is what makes insert leave out the status part
        // entirely.
        String privacyStatus = packet.optString(PARAM.PRIVACY, null);

        // The Playlist returned by insert is not used, and the reply depends on the account alone.
        insert(youtube, title, description, privacyStatus);

        PacketEntryItem action = HeaderPlaylists.getAction(context, account);
        return createEntry(action);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Private

    private static final Playlist insert(YouTube youtube, String title, String description, String privacyStatus) throws Exception {
        PlaylistSnippet snippet = new PlaylistSnippet();
        snippet.setTitle(title);
        snippet.setDescription(description);

        // status stays null without a privacy value, so the request body carries no status object.
        PlaylistStatus status = null;
        if (privacyStatus != null) {
            status = new PlaylistStatus();
            status.setPrivacyStatus(privacyStatus);
        }

        Playlist newPlaylist = new Playlist();
        newPlaylist.setSnippet(snippet);
        newPlaylist.setStatus(status);

        // The part list names the resource properties being written. Example: privacy "private"
        // gives snippet plus status, and no privacy gives snippet only.
        StringBuilder part = new StringBuilder();
        UtilityParam.append(part, "snippet");
        if (status != null) {
            UtilityParam.append(part, "status");
        }

        YouTube.Playlists.Insert youtubeWrite = youtube.playlists().insert(part.toString(), newPlaylist);
        return youtubeWrite.execute();
    }
}
