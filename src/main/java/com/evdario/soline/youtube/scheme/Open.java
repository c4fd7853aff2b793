/*
 * Turns a reference to a YouTube item into an external view action. getUri packs an author, a kind
 * and an id into a URI on this class's scheme. onCreate is started with such a URI as its intent
 * data: it unpacks the kind and id, maps them to a web URL and hands that URL to an app chooser.
 * The activity builds no UI and finishes on every path.
 */
package com.evdario.soline.youtube.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.popup.PopupMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityUrl;

public class Open extends Activity {

    /**
     * Keys under which getUri stores values and onCreate reads them back, so both sides must use
     * the same strings.
     */
    private final static class PARAM {
        public final static String KIND = "kind";
        public final static String ID = "id";
    }

    /**
     * Accepted kind values: callers pass one of these to getUri, and onCreate compares the decoded
     * kind against them.
     */
    public final static String PLAYLIST = "playlist";
    public final static String CHANNEL = "channel";
    public final static String VIDEO = "video";

    private final static String SCHEME = "com.evdario.soline.youtube.scheme.Open";

    //--------------------------------------------------
    //Scheme

    public final static String getUri(String author, String kind, String id) throws Exception {
        String rtn = null;
        do {

            PacketUri param = new PacketUri();
            param.setAuthor(author);
            param.put(PARAM.KIND, kind);
            param.put(PARAM.ID, id);

            rtn = TextUri.build(SCHEME, param);

        } while (false);
        return rtn;
    }

    //--------------------------------------------------
    //Lifecycle

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        do {

            try {

                do {

                    Intent intent = getIntent();
                    // Parses the intent data string, as built by getUri, back into its parameter
                    // packet.
                    PacketUri param = TextUri.getJson(intent.getDataString(), PacketUri.class);

                    String kind = param.getString(PARAM.KIND);
                    String id = param.getString(PARAM.ID);

                    // url stays null when kind matches none of the three constants.
                    String url = null;
                    if (CHANNEL.equals(kind)) {
                        url = UtilityUrl.getChannelUrl(id);
                    } else if (PLAYLIST.equals(kind)) {
                        url = UtilityUrl.getPlaylistUrl(id);
                    } else if (VIDEO.equals(kind)) {
                        url = UtilityUrl.getVideoUrl(id);
                    }

                    Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Wrapping the view intent in a chooser with no title lets the user pick which
                    // app opens the link.
                    Intent browser = Intent.createChooser(open, null);

                    startActivity(browser);

                } while (false);

            } catch (Exception e) {
                // Any failure, from parsing through starting the chooser, becomes an error popup;
                // the application context is used because this activity is about to finish.
                PopupMsg.notify(getApplicationContext(), R.string.open_err_1, PopupMsg.ICON.ERROR);

            } finally {
                // finish runs after success and failure alike, so this activity never stays open
                // after handling its URI.
                finish();

            }

        } while (false);
    }

}
