// Stand-in for the maker's common library (com.evdario.soline.common): the image URLs an entry's
// HTML shows, as a JSON array.
package com.evdario.soline.common.packet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Image URLs (http or android.resource) in the order they are added.
 */
public class PacketImageList extends JSONArray {

    public PacketImageList() {
    }

    public PacketImageList(String text) throws JSONException {
        super(text);
    }

    public void addUri(String uri) {
        put(uri);
    }
}
