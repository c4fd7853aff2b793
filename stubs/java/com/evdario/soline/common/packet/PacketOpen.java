// Stand-in for the maker's common library (com.evdario.soline.common): what the host's Open scheme
// opens, as JSON (see MainOpen, MainLaunch).
package com.evdario.soline.common.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The line URI the host opens ("uri"), with a flag ("flag") and whether the host adds the line to
 * its own list ("add").
 */
public class PacketOpen extends JSONObject {

    public PacketOpen() {
    }

    public PacketOpen(String text) throws JSONException {
        super(text);
    }

    public static final PacketOpen build(String uri, int flag, boolean add) throws JSONException {
        PacketOpen packet = new PacketOpen();
        packet.put(KEY.URI, uri);
        packet.put(KEY.FLAG, flag);
        packet.put(KEY.ADD, add);
        return packet;
    }

    public String getUri() {
        return optString(KEY.URI, null);
    }

    //------------------------------------------------
    // KEY
    //------------------------------------------------
    private static final class KEY {
        public static final String URI = "uri";
        public static final String FLAG = "flag";
        public static final String ADD = "add";
    }
}
