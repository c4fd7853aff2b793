// Stand-in for the maker's common library (com.evdario.soline.common): the intent that asks the
// host to add lines.
package com.evdario.soline.common.intent;

import android.content.Intent;
import android.net.Uri;

import com.evdario.soline.common.text.TextUri;

import org.json.JSONArray;

import java.util.List;

/**
 * ACTION_VIEW of the host's Add scheme carrying the line URIs as a JSON array.
 */
public class MainAdd {

    private static final String SCHEME = "com.evdario.soline.scheme.Add";

    public static final Intent build(List<String> uris) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(TextUri.build(SCHEME, new JSONArray(uris))));
    }
}
