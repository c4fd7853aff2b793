// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil: answers
// from the package manager whether the Play services package is installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

    private static final String PACKAGE = "com.google.android.gms";

    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;

    private GooglePlayServicesUtil() {
    }

    /**
     * 0 when com.google.android.gms is installed, 1 (missing) otherwise.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        // Unlike the real method, an outdated or disabled package still gives 0 here.
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
