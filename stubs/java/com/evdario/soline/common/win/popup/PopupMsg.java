// Stands in for the maker's common library (com.evdario.soline.common): not the original code.
package com.evdario.soline.common.win.popup;

import android.content.Context;
import android.widget.Toast;

/**
 * Short notices as toasts; an error stays longer.
 */
public class PopupMsg {

    public static final class ICON {
        public static final int INFO = 0;
        public static final int ERROR = 1;
    }

    public static final void notify(Context context, int msg, int icon) {
        int duration = (icon == ICON.ERROR) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, msg, duration).show();
    }

}
