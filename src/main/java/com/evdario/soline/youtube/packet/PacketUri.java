/*
 * A JSONObject with typed accessors for its resource and author entries; the scheme screens add
 * their own keys with put and pass the object to TextUri to build or parse a URI.
 */
package com.evdario.soline.youtube.packet;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketUri extends JSONObject {

    public PacketUri() {
    }

    public PacketUri(String text) throws JSONException {
        super(text);
    }

    //[scheme]
    public void setResource(String value) throws JSONException {
        put(KEY.RESOURCE, value);
    }

    public String getResource() {
        // Returns null, not an empty string, when the key is absent; getAuthor below behaves the
        // same way.
        return optString(KEY.RESOURCE, null);
    }

    //[auth]
    public void setAuthor(String value) throws JSONException {
        put(KEY.AUTHOR, value);
    }

    public String getAuthor() {
        return optString(KEY.AUTHOR, null);
    }

    //------------------------------------------------
    // KEY
    //------------------------------------------------
    private static final class KEY {

        //[scheme]
        public static final String RESOURCE = "resource";

        //[auth]
        public static final String AUTHOR = "author";
    }
}
