// Stand-in for the maker's common library (com.evdario.soline.common): the items of a PacketEntry,
// as a JSON array.
package com.evdario.soline.common.packet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Entry items in the order they are added.
 */
public class PacketEntryList extends JSONArray {

    public PacketEntryList() {
    }

    public PacketEntryList(String text) throws JSONException {
        super(text);
    }

    public void addItem(PacketEntryItem item) {
        put(item);
    }
}
