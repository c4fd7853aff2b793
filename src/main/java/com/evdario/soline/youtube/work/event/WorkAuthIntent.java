/*
 * Fetches a token for the author's Google account credential and, when the user must grant access
 * first, keeps the recovery intent for the caller to launch.
 */
package com.evdario.soline.youtube.work.event;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.API;
import com.evdario.soline.youtube.work.WorkEvent;

public class WorkAuthIntent extends WorkEvent {

    private final String _author;
    /**
     * Transient, so Java serialization leaves it out; null means no user action is needed or
     * onExec has not run.
     */
    private transient Intent _intent;

    public WorkAuthIntent(String author)
    {
        _author = author;
    }

    public Intent getIntent()
    {
        return _intent;
    }

    @Override
    protected void onExec(Context context)
    {
        try {
            GoogleAccountCredential credential = API.credential(context, _author);

            try {
                credential.getToken();

                // Clears any intent left by an earlier run.
                _intent = null;
            }
            catch (UserRecoverableAuthException e) {
                _intent = e.getIntent();
            }
        }
        catch (Exception e) {
            // Covers credential lookup and non-recoverable token failures; _intent keeps its
            // previous value.
            setError(context, R.string.work_event_err_1);
        }
    }
}
