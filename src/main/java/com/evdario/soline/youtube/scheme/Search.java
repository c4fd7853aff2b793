/*
 * Edits and runs a search. getUri packs an author with query, order and type values into a URI.
 * onCreate fills the query box, order spinner and type panel from that URI and uses defaults for
 * missing values. When OK is pressed, onClick checks the query and type, builds a search URI
 * through LineSearch, starts it through the main open intent and closes. A failed check shows a
 * message and keeps the dialog open.
 */
package com.evdario.soline.youtube.scheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import com.evdario.soline.common.intent.MainOpen;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.view.Focus;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.line.LineSearch;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilityParam;
import com.evdario.soline.youtube.view.PanelSearchType;
import com.evdario.soline.youtube.view.SpinnerSearchOrder;

public class Search extends DialogActivity implements
        DialogInterface.OnClickListener {

    private final static class PARAM {
        public final static String QUERY = "query";
        public final static String ORDER = "order";
        public final static String TYPE = "type";
    }

    /**
     * Values used when the URI lacks one: an empty query, relevance order, and all three result
     * types combined by UtilityParam.build.
     */
    private final static class DEFAULT {
        public final static String QUERY = "";
        public final static String ORDER = "relevance";
        public final static String TYPE = UtilityParam.build("channel", "playlist", "video");
    }

    private final static String SCHEME = "com.evdario.soline.youtube.scheme.Search";

    /**
     * Kept from onCreate so that the search started in onClick carries the same author.
     */
    private String _author;

    private EditText _view_query;
    private SpinnerSearchOrder _view_order;
    private PanelSearchType _view_type;

    //--------------------------------------------------
    //Scheme

    public final static String getUri(String author, String query, String order, String type) throws Exception {
        String rtn = null;
        do {

            PacketUri param = new PacketUri();
            param.setAuthor(author);
            param.put(PARAM.QUERY, query);
            param.put(PARAM.ORDER, order);
            param.put(PARAM.TYPE, type);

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

                    _author = param.getAuthor();

                    // Each value falls back on its own, so a URI with only a query still gets
                    // relevance order and every type.
                    String query = param.optString(PARAM.QUERY, DEFAULT.QUERY);
                    String order = param.optString(PARAM.ORDER, DEFAULT.ORDER);
                    String type = param.optString(PARAM.TYPE, DEFAULT.TYPE);

                    setIcon(R.drawable.icon_search_on);
                    setTitle(R.string.search);

                    setGravity(Gravity.CENTER);
                    setView(R.layout.search);
                    _view_query = (EditText) findViewById(R.id.query);
                    _view_order = (SpinnerSearchOrder) findViewById(R.id.order);
                    _view_type = (PanelSearchType) findViewById(R.id.type);

                    _view_query.setText(query);
                    _view_order.setValue(order);
                    _view_type.setValue(type);

                    setButton(DialogInterface.BUTTON_POSITIVE, TEXT.OK, this);
                    setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);

                    // Touches outside the dialog do not cancel it, so a half-typed query is not
                    // lost to a stray tap.
                    setCanceledOnTouchOutside(false);

                } while (false);

            } catch (Exception e) {
                UtilityLog.error(e);

            }
        } while (false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        do {

            try {

                do {

                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        // Example: an empty query box shows the query message with focus sent back
                        // to the box, and the SkipException below ends the click before dismiss,
                        // so the dialog stays open.
                        String query = _view_query.getText().toString();
                        if (TextUtils.isEmpty(query)) {
                            DialogMsg.notify(this, R.string.search_msg_query, DialogMsg.ICON.INFO, new Focus.Click(_view_query));
                            // Thrown only to leave the click handler; the matching catch below
                            // ignores it.
                            throw new App.SkipException();
                        }

                        String order = _view_order.getValue();

                        // An empty type value is refused the same way, with focus sent to the type
                        // panel.
                        String type = _view_type.getValue();
                        if (TextUtils.isEmpty(type)) {
                            DialogMsg.notify(this, R.string.search_msg_type, DialogMsg.ICON.INFO, new Focus.Click(_view_type));
                            throw new App.SkipException();
                        }

                        // The order is taken as the spinner gives it, with no check.
                        PacketOpen param = PacketOpen.build(LineSearch.getUri(_author, query, order, type), 0, false);

                        Intent intent = MainOpen.build(param);
                        startActivity(intent);

                        dismiss();

                    } else {
                        // The negative button cancels without starting a search.
                        cancel();

                    }

                } while (false);

            } catch (App.SkipException e) {

            } catch (Exception e) {
                UtilityLog.error(e);

            }
        } while (false);
    }

}
