/*
 * Shows an about dialog: the installed package's version name above a text read from a raw
 * resource, closed by a single OK button. onCreate first gets both values through the two static
 * helpers, then builds the dialog. Each helper logs its own failure and returns null instead of
 * throwing, so a missing package entry or resource does not stop the dialog from being built.
 */
package com.evdario.soline.youtube.scheme;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdario.soline.common.utility.UtilityText;
import com.evdario.soline.common.view.PanelHV;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.io.InputStream;

public class Info extends DialogActivity implements DialogInterface.OnClickListener {

    /**
     * Container that receives the inflated text view; it is looked up only after setView has
     * installed the info layout.
     */
    private PanelHV _view_panel;
    private TextView _view_version;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        try {

            do {

                // Both values are fetched before any view work, and either may be null because the
                // helpers swallow their errors.
                PackageInfo pkg = getPackageInfo(this);
                String text = readText(this);

                setIcon(R.drawable.ic_launcher);
                setTitle(R.string.info);

                // The layout must be set before the findViewById calls below, or they would not
                // find these ids.
                setView(R.layout.info);
                _view_version = (TextView) findViewById(R.id.version);
                _view_panel = (PanelHV) findViewById(R.id.panel);

                TextView view_text = (TextView) View.inflate(this, R.layout.info_text, null);
                view_text.setText(text);

                // A null package info, from a failed lookup, shows the unknown string in place of
                // a version.
                if (pkg != null) {
                    _view_version.setText(pkg.versionName);
                } else {
                    _view_version.setText(R.string.unknown);
                }

                _view_panel.setContentView(view_text);

                setButton(DialogInterface.BUTTON_POSITIVE, TEXT.OK, this);

                // The button is fetched only after setButton has registered it, then given focus
                // so it starts as the focused control.
                Button button = getButton(DialogInterface.BUTTON_POSITIVE);
                button.requestFocus();

            } while (false);

        } catch (Exception e) {
            UtilityLog.error(e);
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            do {

                // Only the positive button is registered with this listener, so any click simply
                // closes the dialog.
                dismiss();

            } while (false);

        } catch (Exception e) {
            UtilityLog.error(e);
        }
    }

    //--------------------------------------------------
    //Sub

    private static final PackageInfo getPackageInfo(Context context) {
        PackageInfo rtn = null;
        try {
            do {

                PackageManager manager = context.getPackageManager();
                String name = context.getPackageName();

                // Looks up this app's own package; on any failure the error is logged and null is
                // returned.
                rtn = manager.getPackageInfo(name, PackageManager.GET_META_DATA);

            } while (false);
        } catch (Exception e) {
            UtilityLog.error(e);
        }
        return rtn;
    }

    private static final String readText(Context context) {
        String rtn = null;
        try {
            do {

                // Reads the whole raw info resource as text; null comes back if opening or reading
                // fails.
                InputStream is = context.getResources().openRawResource(R.raw.info);
                rtn = UtilityText.read(is);

            } while (false);
        } catch (Exception e) {
            UtilityLog.error(e);
        }
        return rtn;
    }

}
