// Stand-in for Google Play services' com.google.android.gms.auth.UserRecoverableAuthException: a
// sign-in the user can mend by going through the intent it carries (consent).
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent _intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        _intent = intent;
    }

    /**
     * The intent to start for a result; RESULT_OK means the user has dealt with it.
     */
    public Intent getIntent() {
        return _intent;
    }
}
