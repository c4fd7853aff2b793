// Stand-in for the maker's common library (com.evdario.soline.common): a page of entries, as JSON.
// Operate.getEntry*, and action return its toString() to the host.
package com.evdario.soline.common.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of entry items ("list") with a flag for the host ("flag").
 */
public class PacketEntry extends JSONObject {

    public PacketEntry() {
    }

    public PacketEntry(String text) throws JSONException {
        super(text);
    }

    public void setList(PacketEntryList value) throws JSONException {
        put(KEY.LIST, value);
    }

    public void setFlag(int value) throws JSONException {
        put(KEY.FLAG, value);
    }

    //------------------------------------------------
    // KEY
    //------------------------------------------------
    private static final class KEY {
        public static final String LIST = "list";
        public static final String FLAG = "flag";
    }
}
