// Stand-in for the maker's common library (com.evdario.soline.common): one entry item, as JSON.
// The text slots hold HTML made by HtmlBuilder.
package com.evdario.soline.common.packet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry: its URI, sequence, flag, time, HTML text slots and the images its HTML shows.
 */
public class PacketEntryItem extends JSONObject {

    public PacketEntryItem() {
    }

    public PacketEntryItem(String text) throws JSONException {
        super(text);
    }

    public void setSequence(long value) throws JSONException {
        put(KEY.SEQUENCE, value);
    }

    public void setUri(String value) throws JSONException {
        put(KEY.URI, value);
    }

    public void setFlag(int value) throws JSONException {
        put(KEY.FLAG, value);
    }

    public void setTime(long value) throws JSONException {
        put(KEY.TIME, value);
    }

    public void setText11(String value) throws JSONException {
        put(KEY.TEXT11, value);
    }

    public void setText12(String value) throws JSONException {
        put(KEY.TEXT12, value);
    }

    public void setText13(String value) throws JSONException {
        put(KEY.TEXT13, value);
    }

    public void setText21(String value) throws JSONException {
        put(KEY.TEXT21, value);
    }

    public void setText22(String value) throws JSONException {
        put(KEY.TEXT22, value);
    }

    public void setText32(String value) throws JSONException {
        put(KEY.TEXT32, value);
    }

    public void setImages(PacketImageList value) throws JSONException {
        put(KEY.IMAGES, value);
    }

    //------------------------------------------------
    // KEY
    //------------------------------------------------
    private static final class KEY {
        public static final String SEQUENCE = "sequence";
        public static final String URI = "uri";
        public static final String FLAG = "flag";
        public static final String TIME = "time";
        public static final String TEXT11 = "text11";
        public static final String TEXT12 = "text12";
        public static final String TEXT13 = "text13";
        public static final String TEXT21 = "text21";
        public static final String TEXT22 = "text22";
        public static final String TEXT32 = "text32";
        public static final String IMAGES = "images";
    }
}
