// Stand-in for Google Play services' com.google.android.gms.auth.GoogleAuthUtil (Play services can't
// be had here). It signs in nobody and makes up no token: the token is the one the device's
// AccountManager already holds for the Google account (type "com.google") and the scope.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * getToken and invalidateToken as google-api-client-android's GoogleAccountCredential calls them.
 * <p>
 * When the account holds no token for the scope, getToken throws UserRecoverableAuthException with
 * the consent intent: action {@link #ACTION_CONSENT}, extras AccountManager.KEY_ACCOUNT_NAME,
 * AccountManager.KEY_ACCOUNT_TYPE and {@link #EXTRA_SCOPE} naming the account and scope. Nothing in
 * this project answers it; whoever grants the consent stores the token with
 * AccountManager.setAuthToken(account, scope, token) and returns RESULT_OK.
 */
public final class GoogleAuthUtil {

    public static final String ACTION_CONSENT = "com.google.android.gms.auth.GoogleAuthUtil.CONSENT";
    public static final String EXTRA_SCOPE = "scope";

    private static final String TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    /**
     * The token held under exactly this scope string (google-api-client-android 1.18.0-rc passes
     * "oauth2: " + the scopes joined by spaces, e.g. "oauth2: https://www.googleapis.com/auth/youtube").
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        // Nothing checks the thread here, while the real getToken throws IllegalStateException
        // when called on the main thread, because it blocks.
        AccountManager manager = AccountManager.get(context);
        Account account = null;
        for (Account a : manager.getAccountsByType(TYPE)) {
            if (a.name.equals(accountName)) {
                account = a;
            }
        }
        if (account == null) {
            // GoogleAccountCredential passes null for a name the device doesn't hold.
            throw new GoogleAuthException("Unknown Google account" + (accountName != null ? " " + accountName : ""));
        }
        String token = manager.peekAuthToken(account, scope);
        if (token == null) {
            Intent intent = new Intent(ACTION_CONSENT);
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            intent.putExtra(EXTRA_SCOPE, scope);
            throw new UserRecoverableAuthException("NeedPermission", intent);
        }
        return token;
    }

    /**
     * Drops a token the server refused, so the next getToken no longer hands it out.
     */
    public static void invalidateToken(Context context, String token) {
        AccountManager.get(context).invalidateAuthToken(TYPE, token);
    }
}
