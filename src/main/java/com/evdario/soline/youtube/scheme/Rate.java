/*
 * Asks the user to confirm a rating for one video. getUri packs the author, video, rating and a
 * flag into a URI. onCreate reads these into fields, shows an icon and text that match the rating,
 * and offers yes and no buttons. On yes, onClick builds a rating action URI from the same four
 * fields, starts it through the main action intent and closes the dialog.
 */
package com.evdario.soline.youtube.scheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdario.soline.common.intent.MainAction;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.ActionRate;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

public class Rate extends DialogActivity implements
        DialogInterface.OnClickListener {

    private final static class PARAM {
        public final static String VIDEO = "video";
        public final static String RATING = "rating";
        public final static String FLAG = "flag";
    }

    private final static String SCHEME = "com.evdario.soline.youtube.scheme.Rate";

    /**
     * Set once in onCreate and reused unchanged by onClick to build the action.
     */
    private String _author;
    private String _video;
    private String _rating;
    private int _flag;

    private ImageView _view_icon;
    private TextView _view_text;

    //--------------------------------------------------
    //Scheme

    public final static String getUri(String author, String video, String rating, int flag) throws Exception {
        String rtn = null;
        do {

            PacketUri param = new PacketUri();
            param.setAuthor(author);
            param.put(PARAM.VIDEO, video);
            param.put(PARAM.RATING, rating);
            param.put(PARAM.FLAG, flag);

            rtn = TextUri.build(SCHEME, param);

        } while (false);
        return rtn;
    }

    //--------------------------------------------------
    //Dialog

    @Override
    protected void onCreate(Bundle instance) {
        requestTitle(false);
        super.onCreate(instance);

        do {

            try {

                do {

                    Intent intent = getIntent();
                    PacketUri param = TextUri.getJson(intent.getDataString(), PacketUri.class);
                    _author = param.getAuthor();

                    _video = param.getString(PARAM.VIDEO);
                    _rating = param.getString(PARAM.RATING);
                    _flag = param.getInt(PARAM.FLAG);

                    setView(R.layout.rate);
                    _view_icon = (ImageView) findViewById(R.id.icon);
                    _view_text = (TextView) findViewById(R.id.text);

                    // Only "none", "like" and "dislike" are handled: "none" hides the icon, and
                    // any other value leaves the layout's icon and text as they are.
                    if ("none".equals(_rating)) {
                        _view_icon.setVisibility(View.GONE);
                        _view_text.setText(R.string.rate_none);
                    } else if ("like".equals(_rating)) {
                        _view_icon.setImageResource(R.drawable.icon_like_on);
                        _view_text.setText(R.string.rate_like);
                    } else if ("dislike".equals(_rating)) {
                        _view_icon.setImageResource(R.drawable.icon_dislike_on);
                        _view_text.setText(R.string.rate_dislike);
                    }

                    // Both buttons go to onClick, which tells them apart by the which argument.
                    setButton(DialogInterface.BUTTON_POSITIVE, TEXT.YES, this);
                    setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.NO, this);

                } while (false);

            } catch (Exception e) {
                UtilityLog.error(e);

            }
        } while (false);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        do {

            // An App.SkipException raised by the calls below is ignored without logging; other
            // errors are logged, and the dialog stays open because dismiss is not reached.
            try {

                do {

                    if (which == DialogInterface.BUTTON_POSITIVE) {

                        // The action URI reuses exactly the values decoded in onCreate, including
                        // the flag, which is passed through untouched.
                        String uri = ActionRate.getUri(_author, _video, _rating, _flag);
                        PacketAction action = PacketAction.build(uri);

                        Intent intent = MainAction.build(action);
                        startActivity(intent);

                        dismiss();

                    } else {
                        // The no button cancels without sending anything.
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
