/*
 * Deletes a playlist by id and returns two entry items: the HeaderPlaylists item for the account,
 * then the EntryPlaylists item for the deleted id. getUri packs the account and playlist id into
 * the server URI that action later reads back.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.api.entry.EntryPlaylists;
import com.evdario.soline.youtube.api.header.HeaderPlaylists;
import com.evdario.soline.youtube.packet.PacketUri;

public class ActionPlaylist2 extends Action {

    ///////////////////////////////////////////////////////////////////////////////
    // Constants

    public static final String RESOURCE = "action/playlist-2";

    private static final class PARAM {
        public static final String ID = "id";
    }


    ///////////////////////////////////////////////////////////////////////////////
    // URI

    public static final String getUri(String account, String id) throws Exception {
        PacketUri packet = new PacketUri();
        packet.setResource(RESOURCE);
        packet.setAuthor(account);
        packet.put(PARAM.ID, id);
        return TextUri.build("com.evdario.soline.youtube.Server", packet);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Public

    @Override
    public PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception {
        String account = packet.getAuthor();
        String id = packet.getString(PARAM.ID);

        // This removes a whole playlist through playlists(), unlike the playlist-item delete in
        // ActionPlayitem, which this class does not extend.
        delete(youtube, id);

        // Both items are built only after the delete succeeds. The header item comes first, then
        // the entry item for the removed id.
        PacketEntryItem action1 = HeaderPlaylists.getAction(context, account);
        PacketEntryItem action2 = EntryPlaylists.getAction(context, account, id);
        return createEntry(action1, action2);
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Protected

    protected static final void delete(YouTube youtube, String id) throws Exception {
        YouTube.Playlists.Delete youtubeWrite = youtube.playlists().delete(id);
        youtubeWrite.execute();
    }
}
