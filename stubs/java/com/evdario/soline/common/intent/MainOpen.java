// Stand-in for the maker's common library (com.evdario.soline.common): the intent that asks the
// host to open a line.
package com.evdario.soline.common.intent;

import android.content.Intent;
import android.net.Uri;

import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;

/**
 * ACTION_VIEW of the host's Open scheme carrying the PacketOpen.
 */
public class MainOpen {

    private static final String SCHEME = "com.evdario.soline.scheme.Open";

    public static final Intent build(PacketOpen data) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(TextUri.build(SCHEME, data)));
    }
}
