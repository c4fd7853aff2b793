// Stand-in for the maker's common library (com.evdario.soline.common): reads the line URI and event
// the host hands a plug-in's Auth activity.
package com.evdario.soline.common.intent;

import android.content.Intent;
import android.util.Base64;

import com.evdario.soline.common.text.TextUri;

import org.json.JSONObject;

/**
 * The intent's data is a scheme URI carrying {"uri": line URI, "event": base64 bytes}, the form
 * MainAuth writes.
 */
public class PlugAuth {

    public static final String getUri(Intent intent) throws Exception {
        return getData(intent).optString(MainAuth.KEY.URI, null);
    }

    /**
     * Null when the host handed no event.
     */
    public static final byte[] getEvent(Intent intent) throws Exception {
        String event = getData(intent).optString(MainAuth.KEY.EVENT, null);
        return event != null ? Base64.decode(event, Base64.NO_WRAP) : null;
    }

    private static final JSONObject getData(Intent intent) throws Exception {
        return TextUri.getJson(intent.getDataString(), JSONObject.class);
    }
}
