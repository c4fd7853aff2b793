// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthException (Play services
// can't be had here): a sign-in that failed for good, e.g. no such Google account on the device.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
