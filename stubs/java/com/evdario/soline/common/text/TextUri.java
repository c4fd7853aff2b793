// Stand-in for the maker's common library (com.evdario.soline.common): scheme URIs that carry a
// JSON packet, scheme + ":" + the encoded JSON text.
package com.evdario.soline.common.text;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;

/**
 * Builds a URI from a scheme and a JSON packet, and reads the packet back from such a URI.
 */
public class TextUri {

    public static final String build(String scheme, JSONObject json) {
        return scheme + ":" + Uri.encode(json.toString());
    }

    public static final String build(String scheme, JSONArray json) {
        return scheme + ":" + Uri.encode(json.toString());
    }

    /**
     * Decodes the scheme-specific part of the URI and hands it to the (String) constructor of the
     * packet class.
     */
    public static final <T> T getJson(String uri, Class<T> c) throws Exception {
        String text = Uri.parse(uri).getSchemeSpecificPart();
        try {
            return c.getConstructor(String.class).newInstance(text);
        } catch (InvocationTargetException e) {
            // The constructor's own error (a JSONException for text that is not JSON).
            Throwable cause = e.getCause();
            if (cause instanceof Exception)
                throw (Exception) cause;
            throw e;
        }
    }
}
