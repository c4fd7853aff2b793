/*
 * Removes one item from a playlist by its playlist item id. The playlist id is carried only so the
 * reply can include the HeaderPlaylist item for that list, since the delete needs just the item
 * id. action returns the EntryPlayitems item for the removed id, followed by the playlist header
 * item.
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

public class ActionPlayitem2 extends ActionPlayitem {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/playitem-2";

    private static final class PARAM {
        public static final String ID = "id";
        public static final String PLAYLIST = "playlist";
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String playitem, String playlist) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.ID, playitem);
        packet.put(PARAM.PLAYLIST, playlist);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String playitem = packet.getString(PARAM.ID);
        String playlist = packet.getString(PARAM.PLAYLIST);

        // The delete uses the item id alone. Nothing here checks that it belongs to the given
        // playlist.
        delete(youtube, playitem);

        // Built only after delete returns, so an exception from delete means no entry is produced.
        PacketEntryItem action1 = EntryPlayitems.getAction(context, account, playitem);
        PacketEntryItem action2 = HeaderPlaylist.getAction(context, account, playlist);

        return createEntry(action1, action2);
    }
}
