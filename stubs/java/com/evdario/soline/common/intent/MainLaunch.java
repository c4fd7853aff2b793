// Stand-in for the maker's common library (com.evdario.soline.common): the intent that asks the
// host to open a line when started from outside the host.
package com.evdario.soline.common.intent;

import android.content.Intent;

import com.evdario.soline.common.packet.PacketOpen;

/**
 * MainOpen's intent in a new task.
 */
public class MainLaunch {

    public static final Intent build(PacketOpen data) {
        Intent intent = MainOpen.build(data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
