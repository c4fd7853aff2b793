/*
 * Offers two ways to share a channel link: send it to another app or copy it to the clipboard.
 * getUri packs the channel id and a title into a URI. onCreate reads them, lists the two choices
 * in a ListView built in code, and adds a cancel button. onItemClick turns the id into a channel
 * URL, passes it with the title to UtilitySend, then closes.
 */
package com.evdario.soline.youtube.scheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilitySend;
import com.evdario.soline.youtube.utility.UtilityUrl;
import com.evdario.soline.youtube.view.MenuAdapter;

public class SendChannel extends DialogActivity implements
        AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener {

    private final static class PARAM {
        public final static String ID = "id";
        public final static String TITLE = "title";
    }

    private final static String SCHEME = "com.evdario.soline.youtube.scheme.SendChannel";

    /**
     * Read in onCreate and used by onItemClick to build the shared URL and its title.
     */
    private String _id;
    private String _title;

    //--------------------------------------------------
    //Scheme

    public final static String getUri(String author, String id, String title) throws Exception {
        String rtn = null;
        do {

            PacketUri param = new PacketUri();
            param.setAuthor(author);
            param.put(PARAM.ID, id);
            param.put(PARAM.TITLE, title);

            rtn = TextUri.build(SCHEME, param);

        } while (false);
        return rtn;
    }

    //--------------------------------------------------
    //Dialog

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        do {

            try {

                do {

                    Intent intent = getIntent();
                    PacketUri param = TextUri.getJson(intent.getDataString(), PacketUri.class);

                    _id = param.getString(PARAM.ID);
                    // The title is read with the optional accessor, unlike the id.
                    _title = param.optString(PARAM.TITLE);

                    setTitle(R.string.send_channel);
                    setGravity(Gravity.CENTER);

                    // Menu item ids: send to app, copy to clipboard
                    MenuAdapter adapter = new MenuAdapter(this);
                    // These item ids are compared exactly in onItemClick, so any change here must
                    // be made there too.
                    adapter.add(2131427387L, R.drawable.icon_share, R.string.send_channel_app);
                    adapter.add(2131427388L, R.drawable.icon_copy, R.string.send_channel_clipboard);

                    // The list is built in code rather than from a layout and becomes the dialog's
                    // content.
                    ListView view = new ListView(this);
                    view.setAdapter(adapter);
                    view.setOnItemClickListener(this);

                    setView(view);
                    setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);

                } while (false);

            } catch (Exception e) {
                UtilityLog.error(e);

            }
        } while (false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            do {

                // Dispatch uses the adapter's item id, not the position, so reordering the items
                // does not change which action runs.
                if (id == 2131427387L) {
                    UtilitySend.send(this, _title, UtilityUrl.getChannelUrl(_id));
                    dismiss();

                } else if (id == 2131427388L) {
                    UtilitySend.clipboard(this, _title, UtilityUrl.getChannelUrl(_id));
                    dismiss();

                }

            } while (false);

        } catch (Exception e) {
            // A send or copy failure shows an error message and leaves the dialog open, because
            // dismiss is skipped.
            DialogMsg.notify(this, R.string.send_channel_err_1, DialogMsg.ICON.ERROR, null);

        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            do {

                // Only the cancel button is registered with this listener, so every click cancels.
                cancel();

            } while (false);

        } catch (Exception e) {
            UtilityLog.error(e);

        }
    }

}
