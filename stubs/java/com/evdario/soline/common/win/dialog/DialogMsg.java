// Stands in for the maker's common library (com.evdario.soline.common): not the original code.
package com.evdario.soline.common.win.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;

import com.evdario.soline.youtube.R;

/**
 * Message dialogs over an activity. The icon comes from the activity's theme (CommonTheme).
 */
public class DialogMsg {

    /**
     * Theme attributes that hold the icons.
     */
    public static final class ICON {
        public static final int INFO = R.attr.commonDialogIconInfo;
        public static final int ERROR = R.attr.commonDialogIconError;
    }

    /**
     * The message with one OK button, whose click calls listener when one is given.
     */
    public static final void notify(Activity activity, int msg, int icon, DialogInterface.OnClickListener listener) {
        build(activity, msg, icon)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /**
     * The message with Yes and No.
     */
    public static final void confirm(Activity activity, int msg, int icon, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        build(activity, msg, icon)
                .setPositiveButton(android.R.string.yes, yes)
                .setNegativeButton(android.R.string.no, no)
                .show();
    }

    /**
     * The alert shows its icon beside a title only, so the activity's title goes with it.
     */
    private static final AlertDialog.Builder build(Activity activity, int msg, int icon) {
        TypedArray typed = activity.obtainStyledAttributes(new int[] { icon });
        int res = typed.getResourceId(0, 0);
        typed.recycle();

        return new AlertDialog.Builder(activity)
                .setIcon(res)
                .setTitle(activity.getTitle())
                .setMessage(msg);
    }

}
