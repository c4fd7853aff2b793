// Stand-in for the maker's common library (com.evdario.soline.common): clipboard.
package com.evdario.soline.common.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class UtilityClipboard {

    /**
     * Puts the text on the clipboard as its primary clip.
     */
    public static final void set(Context context, String text) {
        ClipboardManager manager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
