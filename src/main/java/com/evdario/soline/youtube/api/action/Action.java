/*
 * Abstract base for the write actions below: a subclass reads its parameters from a PacketUri,
 * makes YouTube calls and returns a PacketEntry, which createEntry builds from its result items.
 */
package com.evdario.soline.youtube.api.action;

import android.content.Context;

import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketEntryItem;
import com.evdario.soline.common.packet.PacketEntryList;
import com.evdario.soline.youtube.packet.PacketUri;

public abstract class Action {

    public abstract PacketEntry action(Context context, YouTube youtube, PacketUri packet) throws Exception;

    /**
     * Items keep argument order in the list, and with no arguments the entry holds an empty list.
     */
    protected PacketEntry createEntry(PacketEntryItem... items) throws Exception {
        PacketEntryList list = new PacketEntryList();
        for (PacketEntryItem item : items) {
            list.addItem(item);
        }

        PacketEntry entry = new PacketEntry();
        entry.setList(list);
        return entry;
    }
}
