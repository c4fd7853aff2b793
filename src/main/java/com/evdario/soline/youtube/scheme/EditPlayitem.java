/*
 * Menu dialog for one playlist item: remove it, or move it to the top or tail of its playlist.
 * getUri packs the author, item id, playlist and video into a PacketUri, and onCreate reads them
 * back and fills a ListView with three MenuAdapter rows. Top and tail immediately send an
 * ActionPlayitem3 URI with the matching position to MainAction and dismiss. Remove first asks for
 * confirmation, and onRemove then sends an ActionPlayitem2 URI. The only button is Cancel.
 */
package com.evdario.soline.youtube.scheme;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdario.soline.common.intent.MainAction;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.ActionPlayitem2;
import com.evdario.soline.youtube.api.action.ActionPlayitem3;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.view.MenuAdapter;

/**
 * id参数
 */
public class EditPlayitem extends DialogActivity implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    //------------------------------------------------
    // URI
    //------------------------------------------------
    private static final String SCHEME = "com.evdario.soline.youtube.scheme.EditPlayitem";

    /**
     * Every argument goes in under its PARAM key; a null one drops its key and makes the matching
     * getString in onCreate throw.
     */
    public static final String getUri(String author, String id, String playlist, String video) throws Exception {
        PacketUri data = new PacketUri();
        data.setAuthor(author);
        data.put(PARAM.ID, id);
        data.put(PARAM.PLAYLIST, playlist);
        data.put(PARAM.VIDEO, video);
        return TextUri.build(SCHEME, data);
    }

    //------------------------------------------------
    // 私有
    //------------------------------------------------
    //[参数]
    private String _author;
    private String _id;
    private String _playlist;
    private String _video;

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
            // getString throws on any missing key, which skips the rest of setup and is only
            // logged.
            _id = data.getString(PARAM.ID);
            _playlist = data.getString(PARAM.PLAYLIST);
            _video = data.getString(PARAM.VIDEO);
            //初始化
            setTitle(R.string.edit_playitem);
            setGravity(Gravity.CENTER);
            //菜单
            MenuAdapter menu = new MenuAdapter(this);
            // Each row's first argument is its ID constant, which onItemClick expects back as the
            // clicked item id.
            menu.add(ID.REMOVE, R.drawable.icon_playitem_remove, R.string.edit_playitem_remove);
            menu.add(ID.TOP, R.drawable.icon_playitem_top, R.string.edit_playitem_top);
            menu.add(ID.TAIL, R.drawable.icon_playitem_tail, R.string.edit_playitem_tail);
            //列表
            ListView lv = new ListView(this);
            lv.setAdapter(menu);
            lv.setOnItemClickListener(this);
            //按钮
            setView(lv);
            setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);
        } catch (Exception error) {
            UtilityLog.error(error);
        }
    }

    //------------------------------------------------
    // 事件
    //------------------------------------------------
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Dispatches on the item id, not the position, so row order can change as long as the
            // ids hold. An id matching none of the three does nothing, and the dialog stays open.
            if (id == ID.REMOVE) {
                //确认
                DialogMsg.confirm(this, R.string.edit_playitem_msg_1, DialogMsg.ICON.INFO, onRemove, null);
            } else if (id == ID.TOP) {
                // Top and tail differ only in the ActionPlayitem3.POSITION value; both pass the
                // video along with the item and playlist ids.
                String uri = ActionPlayitem3.getUri(_author, _id, _playlist, _video, ActionPlayitem3.POSITION.TOP);
                PacketAction data = PacketAction.build(uri);
                startActivity(MainAction.build(data));
                dismiss();
            } else if (id == ID.TAIL) {
                String uri = ActionPlayitem3.getUri(_author, _id, _playlist, _video, ActionPlayitem3.POSITION.TAIL);
                PacketAction data = PacketAction.build(uri);
                startActivity(MainAction.build(data));
                dismiss();
            }
        } catch (Exception error) {
            UtilityLog.error(error);
        }
    }

    /**
     * Only the negative button is registered with this listener, so any click arriving here
     * cancels.
     */
    @Override
    public void onClick(DialogInterface d, int which) {
        try {
            cancel();
        } catch (Exception error) {
            UtilityLog.error(error);
        }
    }

    //------------------------------------------------
    // 实现
    //------------------------------------------------
    private final DialogInterface.OnClickListener onRemove = new DialogInterface.OnClickListener() {
        // Confirmation listener; the button index is not inspected. It reads the fields when
        // clicked, after onCreate has set them, and removal needs only the author, item id and
        // playlist, not the video.
        @Override
        public void onClick(DialogInterface d, int which) {
            try {
                //地址
                String uri = ActionPlayitem2.getUri(_author, _id, _playlist);
                //开始
                PacketAction data = PacketAction.build(uri);
                startActivity(MainAction.build(data));
                dismiss();
            } catch (Exception error) {
                UtilityLog.error(error);
            }
        }
    };

    //------------------------------------------------
    // 标识
    //------------------------------------------------
    private static final class ID {
        /**
         * Values handed to menu.add and compared in onItemClick; all three must stay distinct and
         * match in both places.
         */
        public static final long REMOVE = 2131427413L;
        public static final long TOP = 2131427414L;
        public static final long TAIL = 2131427415L;
    }

    //------------------------------------------------
    // 数据
    //------------------------------------------------
    private static final class PARAM {
        /**
         * JSON keys shared by getUri and onCreate.
         */
        public static final String ID = "id";
        public static final String PLAYLIST = "playlist";
        public static final String VIDEO = "video";
    }

}
