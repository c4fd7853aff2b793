// Stand-in for the maker's common library (com.evdario.soline.common): the intent that tells the
// host a consent is done, handing back the line URI and event that PlugAuth read.
package com.evdario.soline.common.intent;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.evdario.soline.common.text.TextUri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ACTION_VIEW of the host's Auth scheme carrying {"uri": line URI, "event": base64 bytes}.
 */
public class MainAuth {

    private static final String SCHEME = "com.evdario.soline.scheme.Auth";

    public static final Intent build(String uri, byte[] event) {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY.URI, uri);
            // No event leaves the key out.
            data.put(KEY.EVENT, event != null ? Base64.encodeToString(event, Base64.NO_WRAP) : null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(TextUri.build(SCHEME, data)));
    }

    //------------------------------------------------
    // KEY (PlugAuth reads the same keys)
    //------------------------------------------------
    static final class KEY {
        public static final String URI = "uri";
        public static final String EVENT = "event";
    }
}
