// Stand-in for the maker's common library (com.evdario.soline.common): a drawable resource of a
// package, as JSON. Operate.getDrawable and getDrawableUri return its toString() to the host.
package com.evdario.soline.common.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The package ("package") and resource id ("id") of a drawable the host loads from that package.
 */
public class PacketDrawable extends JSONObject {

    public PacketDrawable() {
    }

    public PacketDrawable(String text) throws JSONException {
        super(text);
    }

    public static final PacketDrawable build(String pkg, int id) throws JSONException {
        PacketDrawable packet = new PacketDrawable();
        packet.put(KEY.PACKAGE, pkg);
        packet.put(KEY.ID, id);
        return packet;
    }

    //------------------------------------------------
    // KEY
    //------------------------------------------------
    private static final class KEY {
        public static final String PACKAGE = "package";
        public static final String ID = "id";
    }
}
