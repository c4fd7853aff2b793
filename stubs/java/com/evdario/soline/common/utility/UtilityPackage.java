// Stand-in for the maker's common library (com.evdario.soline.common): package manager helpers.
package com.evdario.soline.common.utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UtilityPackage {

    public static final boolean isInstalled(Context context, String name) {
        try {
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The package name of a "package:" URI, as PACKAGE_ADDED and PACKAGE_REMOVED carry it.
     */
    public static final String getName(Uri uri) {
        return uri.getSchemeSpecificPart();
    }

    public static final void setEnabled(Context context, ComponentName name, boolean enabled) {
        int state = enabled
                ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        context.getPackageManager().setComponentEnabledSetting(name, state, PackageManager.DONT_KILL_APP);
    }
}
