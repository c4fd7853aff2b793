/*
 * Deletes a playlist item and inserts the same video into the playlist again at a requested
 * position. getUri carries the item id, playlist, video and position. action decodes them, turns
 * the TAIL marker into an unset position, runs delete followed by insert, and returns the
 * EntryPlayitems and HeaderPlaylist items.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.api.entry.EntryPlayitems;
import com.evdario.soline.youtube.api.header.HeaderPlaylist;
import com.evdario.soline.youtube.packet.PacketUri;

public class ActionPlayitem3 extends ActionPlayitem {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/playitem-3";

    private static final class PARAM {
        public static final String ID = "id";
        public static final String PLAYLIST = "playlist";
        public static final String VIDEO = "video";
        public static final String POSITION = "position";
    }

    /**
     * These are the position values callers pass to getUri. TAIL is a marker, not a real index.
     */
    public static final class POSITION {
        public static final long TOP = 0;
        public static final long TAIL = Long.MAX_VALUE;
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String playitem, String playlist, String video, long position) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.ID, playitem);
        packet.put(PARAM.PLAYLIST, playlist);
        packet.put(PARAM.VIDEO, video);
        packet.put(PARAM.POSITION, position);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String playitem = packet.getString(PARAM.ID);
        String playlist = packet.getString(PARAM.PLAYLIST);
        String video = packet.getString(PARAM.VIDEO);
        // A missing position falls back to TAIL and is treated like an explicit TAIL. Example:
        // position 0 stays 0L and the item goes first, while Long.MAX_VALUE becomes null and
        // insert leaves the position unset.
        Long position = packet.optLong(PARAM.POSITION, POSITION.TAIL);
        if (position.longValue() == POSITION.TAIL) {
            position = null;
        }

        // The delete runs first. If insert then throws, the old item has already been removed.
        delete(youtube, playitem);
        insert(youtube, playlist, video, position);

        // The entry item is keyed by the old item id. The new item that insert returns is not
        // passed on.
        PacketEntryItem action1 = EntryPlayitems.getAction(context, account, playitem);
        PacketEntryItem action2 = HeaderPlaylist.getAction(context, account, playlist);

        return createEntry(action1, action2);
    }
}
