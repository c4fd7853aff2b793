// Stand-in for the maker's common library (com.evdario.soline.common): display units.
package com.evdario.soline.common.utility;

import android.content.res.Resources;

/**
 * dp and px with the display density of Resources.getSystem(), so no Context is needed.
 */
public class UtilityDisplay {

    public static final int pixel(int dp) {
        return Math.round(dp * density());
    }

    public static final int dp(int px) {
        return Math.round(px / density());
    }

    private static final float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
