// Stand-in for the maker's common library (com.evdario.soline.common): an action for the host's
// Action scheme, as JSON (see MainAction, PlugAction).
package com.evdario.soline.common.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server URI of an action ("uri"), made by TextUri.build("com.evdario.soline.youtube.Server",
 * PacketUri).
 */
public class PacketAction extends JSONObject {

    public PacketAction() {
    }

    public PacketAction(String text) throws JSONException {
        super(text);
    }

    public static final PacketAction build(String uri) throws JSONException {
        PacketAction packet = new PacketAction();
        packet.put(KEY.URI, uri);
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
    }
}
