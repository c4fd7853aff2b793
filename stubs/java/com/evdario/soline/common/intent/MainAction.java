// Stand-in for the maker's common library (com.evdario.soline.common): the intent that asks the
// host to run an action of a plug-in.
package com.evdario.soline.common.intent;

import android.content.Intent;
import android.net.Uri;

import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;

/**
 * ACTION_VIEW of the host's Action scheme carrying the PacketAction.
 */
public class MainAction {

    private static final String SCHEME = "com.evdario.soline.scheme.Action";

    public static final Intent build(PacketAction data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(TextUri.build(SCHEME, data)));
    }
}
