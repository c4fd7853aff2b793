// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubeApiServiceUtil:
// answers from the package manager whether the YouTube app is installed.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public final class YouTubeApiServiceUtil {

    private static final String PACKAGE = "com.google.android.youtube";

    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        // Unlike the real check, an outdated or disabled YouTube app still gives SUCCESS.
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return YouTubeInitializationResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return YouTubeInitializationResult.SERVICE_MISSING;
        }
    }
}
