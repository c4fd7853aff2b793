/*
 * Adds a video to a given playlist without choosing a position. getUri packs the account, playlist
 * and video into a server URI. getActionUri wraps that URI again through PacketAction into an
 * action-scheme URI. action inserts the item and returns two entry items: EntrySelector1's for the
 * playlist and video, then HeaderPlaylist's for the playlist.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.api.entry.EntrySelector1;
import com.evdario.soline.youtube.api.header.HeaderPlaylist;
import com.evdario.soline.youtube.packet.PacketUri;

public class ActionPlayitem1 extends ActionPlayitem {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/playitem-1";

    private static final class PARAM {
        public static final String PLAYLIST = "playlist";
        public static final String VIDEO = "video";
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String playlist, String video) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.PLAYLIST, playlist);
        packet.put(PARAM.VIDEO, video);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }

    /**
     * The inner server URI is built by getUri, so both forms always carry the same parameters.
     */
    public static final String getActionUri(String account, String playlist, String video) throws Exception {
        return TextUri.build("com.evdario.soline.scheme.Action", PacketAction.build(getUri(account, playlist, video)));
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String playlist = packet.getString(PARAM.PLAYLIST);
        String video = packet.getString(PARAM.VIDEO);

        // No exist check comes before this insert. The null position leaves the snippet's position
        // unset.
        insert(youtube, playlist, video, null);

        // The EntrySelector1 item comes first in the entry and the playlist header item second.
        PacketEntryItem action1 = EntrySelector1.getAction(context, account, playlist, video);
        PacketEntryItem action2 = HeaderPlaylist.getAction(context, account, playlist);
        return createEntry(action1, action2);
    }
}
