// Stand-in for Google Play services' com.google.android.gms.auth.GooglePlayServicesAvailabilityException:
// a sign-in that needs Play services installed or updated. google-api-client-android links it (and
// getConnectionStatusCode); the stand-in GoogleAuthUtil never throws it.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

    private final int _code;

    public GooglePlayServicesAvailabilityException(String message, int connectionStatusCode, Intent intent) {
        super(message, intent);
        _code = connectionStatusCode;
    }

    /**
     * The code GooglePlayServicesUtil.isGooglePlayServicesAvailable gives (0 = available).
     */
    public int getConnectionStatusCode() {
        return _code;
    }
}
