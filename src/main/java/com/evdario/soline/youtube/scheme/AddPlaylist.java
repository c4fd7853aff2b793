/*
 * Dialog for creating a playlist for the author carried in its data URI. getUri packs the author
 * into a PacketUri under this class's scheme string, and onCreate parses the same data string
 * back. On OK the typed title, the description and the chosen privacy become an ActionPlaylist1
 * URI. That URI is wrapped in a PacketAction, handed to MainAction, and the dialog closes. An
 * empty title keeps the dialog open with a prompt.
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
import com.evdario.soline.youtube.api.action.ActionPlaylist1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.view.SpinnerPrivacy;

public class AddPlaylist extends DialogActivity implements DialogInterface.OnClickListener {

    //------------------------------------------------
    // URI
    //------------------------------------------------
    private static final String SCHEME = "com.evdario.soline.youtube.scheme.AddPlaylist";

    /**
     * A null author drops the author key, since org.json removes a mapping put with null, and
     * getAuthor later returns null.
     */
    public static final String getUri(String author) throws Exception {
        PacketUri data = new PacketUri();
        data.setAuthor(author);
        return TextUri.build(SCHEME, data);
    }

    //------------------------------------------------
    // 私有
    //------------------------------------------------
    //[参数]
    private String _author;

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
            // May be null when the URI carried no author; it is passed unchanged to
            // ActionPlaylist1.
            _author = data.getAuthor();
            //初始化
            setIcon(R.drawable.icon_playlist_add);
            setTitle(R.string.add_playlist);
            setGravity(Gravity.CENTER);
            setView(R.layout.add_playlist);
            //创建
            _view_title = (EditText) findViewById(R.id.title);
            _view_description = (EditText) findViewById(R.id.description);
            _view_privacy = (SpinnerPrivacy) findViewById(R.id.privacy);
            //默认值
            _view_privacy.setValue(DEFAULT.PRIVACY);
            //按钮
            setButton(DialogInterface.BUTTON_POSITIVE, TEXT.OK, this);
            setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);
            // Touching outside the dialog does not cancel it, so a half-typed title is not lost to
            // a stray tap.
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
                    // An empty title shows an info message whose click target focuses the title
                    // field, then throws App.SkipException. The inner catch swallows it and
                    // dismiss is skipped, so the dialog stays open for another try.
                    if (TextUtils.isEmpty(title)) {
                        DialogMsg.notify(this, R.string.add_playlist_msg_1, DialogMsg.ICON.INFO, new Focus.Click(_view_title));
                        throw new App.SkipException();
                    }
                    //描述
                    String description = _view_description.getText().toString();
                    //隐私
                    String privacy = _view_privacy.getValue();
                    //地址
                    String uri = ActionPlaylist1.getUri(_author, title, description, privacy);
                    //开始
                    PacketAction data = PacketAction.build(uri);
                    // The action is only handed to MainAction here; nothing in this dialog waits
                    // for its outcome.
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
    // 数据
    //------------------------------------------------
    private static final class DEFAULT {
        /**
         * Value preselected in the privacy spinner for every new playlist, before the user changes
         * it.
         */
        public static final String PRIVACY = "private";
    }

}
