// Stand-in for the maker's common library (com.evdario.soline.common): network state.
package com.evdario.soline.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilityNetwork {

    /**
     * The active network, or null when offline.
     */
    public static final NetworkInfo getActive(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
