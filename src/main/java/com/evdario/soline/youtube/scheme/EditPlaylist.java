/*
 * Dialog for editing a playlist's title, description and privacy. getUri packs the author, id,
 * current values and an int flag into a PacketUri, and onCreate reads them back to prefill the
 * fields. On OK a non-empty title, the description and the privacy become an ActionPlaylist3 URI
 * with the same id and flag. That URI goes to MainAction, and the dialog closes; an empty title
 * keeps it open.
 */
package com.evdario.soline.youtube.scheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import com.evdario.soline.common.intent.MainAction;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.view.Focus;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.ActionPlaylist3;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.view.SpinnerPrivacy;

/**
 * id参数
 */

public class EditPlaylist extends DialogActivity implements DialogInterface.OnClickListener {

    //------------------------------------------------
    // URI
    //------------------------------------------------
    private static final String SCHEME = "com.evdario.soline.youtube.scheme.EditPlaylist";

    /**
     * The current values seed the form; a null string argument drops its key, so onCreate's
     * getString for it throws and the form is left unfilled.
     */
    public static final String getUri(String author, String id, String title, String description, String privacy, int flag) throws Exception {
        PacketUri data = new PacketUri();
        data.setAuthor(author);
        data.put(PARAM.ID, id);
        data.put(PARAM.TITLE, title);
        data.put(PARAM.DESCRIPTION, description);
        data.put(PARAM.PRIVACY, privacy);
        data.put(PARAM.FLAG, flag);
        return TextUri.build(SCHEME, data);
    }

    //------------------------------------------------
    // 私有
    //------------------------------------------------
    //[参数]
    private String _author;
    private String _id;
    /**
     * Opaque to this dialog: read from the URI and handed unchanged to ActionPlaylist3.
     */
    private int _flag;

    //[显示]
    private EditText _view_title;
    private EditText _view_description;
    private SpinnerPrivacy _view_privacy;

    //------------------------------------------------
    // 生命
    //------------------------------------------------
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        try {
            //获取参数
            Intent i = getIntent();
            PacketUri data = TextUri.getJson(i.getDataString(), PacketUri.class);
            _author = data.getAuthor();
            _id = data.getString(PARAM.ID);
            // getInt also accepts a number stored as text, so the flag survives if the URI round
            // trip turns it into a string; a missing or non-numeric flag throws.
            _flag = data.getInt(PARAM.FLAG);
            String title = data.getString(PARAM.TITLE);
            String description = data.getString(PARAM.DESCRIPTION);
            String privacy = data.getString(PARAM.PRIVACY);
            //初始化
            setIcon(R.drawable.icon_playlist);
            setTitle(R.string.edit_playlist);
            setGravity(Gravity.CENTER);
            setView(R.layout.edit_playlist_1);
            //创建
            _view_title = (EditText) findViewById(R.id.title);
            _view_description = (EditText) findViewById(R.id.description);
            _view_privacy = (SpinnerPrivacy) findViewById(R.id.privacy);
            //初始值
            _view_title.setText(title);
            _view_description.setText(description);
            _view_privacy.setValue(privacy);
            //按钮
            setButton(DialogInterface.BUTTON_POSITIVE, TEXT.OK, this);
            setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);
            // Outside taps do not cancel, so edits are kept until OK or Cancel.
            setCanceledOnTouchOutside(false);
        } catch (Exception error) {
            UtilityLog.error(error);
        }
    }

    //------------------------------------------------
    // 事件
    //------------------------------------------------
    @Override
    public void onClick(DialogInterface d, int which) {
        try {
            try {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //标题
                    String title = _view_title.getText().toString();
                    // An empty title shows an info message that focuses the title field and throws
                    // App.SkipException. The inner catch swallows it, so dismiss is skipped and
                    // the edits stay.
                    if (TextUtils.isEmpty(title)) {
                        DialogMsg.notify(this, R.string.edit_playlist_msg_1, DialogMsg.ICON.INFO, new Focus.Click(_view_title));
                        throw new App.SkipException();
                    }
                    //描述
                    String description = _view_description.getText().toString();
                    //隐私
                    String privacy = _view_privacy.getValue();
                    //地址
                    String uri = ActionPlaylist3.getUri(_author, _id, title, description, privacy, _flag);
                    //开始
                    PacketAction data = PacketAction.build(uri);
                    // The description may be cleared to empty, and unchanged fields are sent as
                    // well, since every value is read from the views.
                    startActivity(MainAction.build(data));
                    dismiss();
                } else
                    cancel();
            } catch (App.SkipException error) {
                //忽略错误
            }
        } catch (Exception error) {
            UtilityLog.error(error);
        }
    }

    //------------------------------------------------
    // 参数
    //------------------------------------------------
    private static final class PARAM {
        /**
         * Keys shared by getUri and onCreate; renaming one on only one side makes onCreate throw
         * on the missing key.
         */
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String DESCRIPTION = "description";
        public static final String PRIVACY = "privacy";
        public static final String FLAG = "flag";
    }

}
