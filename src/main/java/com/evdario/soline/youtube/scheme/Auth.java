/*
 * Drives one authentication round. onCreate refuses to start while WorkClient is busy, keeps the
 * URI and event bytes from the launching intent along with the author parsed from that URI, and
 * registers for work notices. The first onResume queues a WorkAuthIntent. When that work ends,
 * onWorkEnd starts the intent it carries for a result, and on RESULT_OK MainAuth is launched with
 * the saved URI and event. Closing goes only through finish2, because finish does nothing.
 */
package com.evdario.soline.youtube.scheme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdario.soline.common.intent.MainAuth;
import com.evdario.soline.common.intent.PlugAuth;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.popup.PopupMsg;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.msg.notify.NotifyWork;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.work.WorkClient;
import com.evdario.soline.youtube.work.WorkEvent;
import com.evdario.soline.youtube.work.event.WorkAuthIntent;

/**
 * 专用于开始认证
 */

public class Auth extends Activity implements NotifyWork.OnNotifyListener {

    //------------------------------------------------
    // 结构
    //------------------------------------------------
    private static final int REQUEST = 1;

    //------------------------------------------------
    // 字段
    //------------------------------------------------
    //[参数]
    private String _uri;
    private byte[] _event;
    private String _author;

    /**
     * Marks that the work request was sent. Android calls onActivityResult just before onResume,
     * so on return from the auth screen onComplete runs first and the following onResume closes
     * the activity. Coming back for any other reason after the first resume also closes it.
     */
    private boolean _start;

    //------------------------------------------------
    // 生命
    //------------------------------------------------
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        try {
            // While another work is running, a short notice is shown and the activity closes
            // before anything is read or registered.
            if (WorkClient.isBusy()) {
                PopupMsg.notify(getApplicationContext(), R.string.auth_msg_busy, PopupMsg.ICON.INFO);
                throw new App.SkipException();
            }
            //获取参数
            Intent i = getIntent();
            String uri = PlugAuth.getUri(i);
            byte[] event = PlugAuth.getEvent(i);
            PacketUri data = TextUri.getJson(uri, PacketUri.class);
            //初始化
            _uri = uri;
            _event = event;
            _author = data.getAuthor();
            // Registered last, so a parse failure above leaves no registration; onDestroy
            // unregisters in every case.
            NotifyWork.register(this);
        } catch (App.SkipException error) {
            finish2();
        } catch (Exception error) {
            PopupMsg.notify(getApplicationContext(), R.string.auth_err_1, PopupMsg.ICON.ERROR);
            finish2();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            NotifyWork.unregister(this);
        } catch (Exception error) {
            UtilityLog.error(error);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!_start) {
                _start = true;
                //创建请求
                WorkClient.request(new WorkAuthIntent(_author));
            } else
                finish2(); //再次恢复时关闭
        } catch (Exception error) {
            PopupMsg.notify(getApplicationContext(), R.string.auth_err_1, PopupMsg.ICON.ERROR);
            finish2();
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == REQUEST) {
            try {
                onComplete(result, data);
            } catch (Exception error) {
                PopupMsg.notify(getApplicationContext(), R.string.auth_err_1, PopupMsg.ICON.ERROR);
                finish2();
            }
        }
    }

    //------------------------------------------------
    // 事件
    //------------------------------------------------
    @Override
    public void onWorkStart(WorkEvent event) {
        //忽略
    }

    @Override
    public void onWorkEnd(WorkEvent event) {
        try {
            // Ends of any other work type are ignored; for a WorkAuthIntent the intent it holds is
            // started under REQUEST.
            if (event instanceof WorkAuthIntent)
                onStart((WorkAuthIntent) event);
        } catch (Exception error) {
            PopupMsg.notify(getApplicationContext(), R.string.auth_err_1, PopupMsg.ICON.ERROR);
            finish2();
        }
    }

    @Override
    public void finish() {
        //忽略，用finish2()关闭
    }

    public void finish2() {
        super.finish(); //完成
    }

    //------------------------------------------------
    // 功能
    //------------------------------------------------
    private void onStart(WorkAuthIntent event) {
        Intent i = event.getIntent();
        startActivityForResult(i, REQUEST);
    }

    private void onComplete(int result, Intent data) {
        // A cancelled auth screen launches nothing, and the activity still closes on the next
        // resume.
        if (result == Activity.RESULT_OK) {
            Intent i = MainAuth.build(_uri, _event);
            startActivity(i);
        }
    }
}
