// Stand-in for the maker's common library (com.evdario.soline.common): the header of a line, as
// JSON. Operate.getLine returns its toString() to the host.
package com.evdario.soline.common.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header of a line (a feed): its account, kind, title, text, flag and view.
 */
public class PacketLine extends JSONObject {

    public PacketLine() {
    }

    public PacketLine(String text) throws JSONException {
        super(text);
    }

    public void setFlag(int value) throws JSONException {
        put(KEY.FLAG, value);
    }

    public void setAccount(String value) throws JSONException {
        put(KEY.ACCOUNT, value);
    }

    public void setKind(String value) throws JSONException {
        put(KEY.KIND, value);
    }

    public void setTitle(String value) throws JSONException {
        put(KEY.TITLE, value);
    }

    public void setText(String value) throws JSONException {
        put(KEY.TEXT, value);
    }

    public void setView(int value) throws JSONException {
        put(KEY.VIEW, value);
    }

    //------------------------------------------------
    // KEY
    //------------------------------------------------
    private static final class KEY {
        public static final String FLAG = "flag";
        public static final String ACCOUNT = "account";
        public static final String KIND = "kind";
        public static final String TITLE = "title";
        public static final String TEXT = "text";
        public static final String VIEW = "view";
    }
}
