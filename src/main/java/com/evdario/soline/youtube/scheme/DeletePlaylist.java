/*
 * Yes/no dialog that confirms deleting one playlist. getUri packs the author and playlist id into
 * a PacketUri under this class's scheme, and onCreate reads them back from the data URI. Yes turns
 * them into an ActionPlaylist2 URI handed to MainAction and then dismisses; No cancels.
 */
package com.evdario.soline.youtube.scheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evdario.soline.common.intent.MainAction;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.ActionPlaylist2;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

/**
 * id参数
 */
public class DeletePlaylist extends DialogActivity implements DialogInterface.OnClickListener {

    //------------------------------------------------
    // URI
    //------------------------------------------------
    private static final String SCHEME = "com.evdario.soline.youtube.scheme.DeletePlaylist";

    /**
     * A null id drops the id key, because org.json removes mappings put with null, and onCreate's
     * getString then throws.
     */
    public static final String getUri(String author, String id) throws Exception {
        PacketUri data = new PacketUri();
        data.setAuthor(author);
        data.put(PARAM.ID, id);
        return TextUri.build(SCHEME, data);
    }

    //------------------------------------------------
    // 私有
    //------------------------------------------------
    //[参数]
    private String _author;
    private String _id;

    //------------------------------------------------
    // 生命
    //------------------------------------------------
    @Override
    protected void onCreate(Bundle state) {
        // Placed ahead of super.onCreate; the dialog is shown without a title, so no setTitle or
        // setIcon follows.
        requestTitle(false); //不使用标题
        super.onCreate(state);
        try {
            //获取参数
            Intent i = getIntent();
            PacketUri data = TextUri.getJson(i.getDataString(), PacketUri.class);
            _author = data.getAuthor();
            // getString throws JSONException on a missing id; the catch only logs it, so the view
            // and buttons set below are skipped.
            _id = data.getString(PARAM.ID);
            //初始化
            setView(R.layout.delete_playlist);
            //按钮
            setButton(DialogInterface.BUTTON_POSITIVE, TEXT.YES, this);
            setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.NO, this);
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
                // The author may be null; the id is the value read in onCreate and goes unchecked
                // into ActionPlaylist2.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //地址
                    String uri = ActionPlaylist2.getUri(_author, _id);
                    //开始
                    PacketAction data = PacketAction.build(uri);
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
         * Key shared by getUri and onCreate for the playlist id.
         */
        public static final String ID = "id";
    }

}
