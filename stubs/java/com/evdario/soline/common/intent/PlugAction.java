// Stand-in for the maker's common library (com.evdario.soline.common): reads the action the host
// hands a plug-in's Action activity.
package com.evdario.soline.common.intent;

import android.content.Intent;

import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;

/**
 * The intent's data is a scheme URI carrying a PacketAction, as MainAction writes it.
 */
public class PlugAction {

    public static final PacketAction getData(Intent intent) throws Exception {
        return TextUri.getJson(intent.getDataString(), PacketAction.class);
    }
}
