/*
 * Dialog that lets the user optionally pick an account and then opens the main add screen with a
 * list of line URIs. Tapping the account text launches the account chooser obtained from a
 * GoogleAccountCredential. The chosen name comes back through onActivityResult and is written into
 * that text view, which onClick reads as the account. OK either builds three URIs for the picked
 * account or one find URI with no account, then starts MainAdd with them and dismisses; Cancel
 * cancels.
 */
package com.evdario.soline.youtube.scheme;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.evdario.soline.common.intent.MainAdd;
import com.evdario.soline.common.view.TextHtml;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.API;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.api.line.LineFind;
import com.evdario.soline.youtube.api.line.LineHome;
import com.evdario.soline.youtube.utility.UtilityLog;

import java.util.ArrayList;

public class Add extends DialogActivity implements DialogInterface.OnClickListener {

    //请求
    private static final int REQUEST = 1;

    //[显示]
    private TextView _view_account;
    private TextHtml _view_terms;
    private TextHtml _view_privacy;

    //------------------------------------------------
    // 生命
    //------------------------------------------------
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        try {
            //初始化
            setIcon(R.drawable.icon_server);
            setTitle(R.string.add);
            setGravity(Gravity.CENTER);
            setView(R.layout.add);
            //创建
            _view_account = (TextView) findViewById(R.id.account);
            _view_terms = (TextHtml) findViewById(R.id.terms);
            _view_privacy = (TextHtml) findViewById(R.id.privacy);
            //选择账号
            _view_account.setOnClickListener(onAccount);
            _view_terms.setText(getString(R.string.add_terms));
            _view_privacy.setText(getString(R.string.add_privacy));
            //按钮
            setButton(DialogInterface.BUTTON_POSITIVE, TEXT.OK, this);
            setButton(DialogInterface.BUTTON_NEGATIVE, TEXT.CANCEL, this);
        } catch (Exception error) {
            UtilityLog.error(error);
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == REQUEST) {
            try {
                // Errors while reading the result are only logged, and the previous account text
                // stays in place.
                onEndPick(result, data);
            } catch (Exception error) {
                UtilityLog.error(error);
            }
        }
    }

    //------------------------------------------------
    // 事件
    //------------------------------------------------
    @Override
    public void onClick(DialogInterface d, int which) {
        try {
            // An App.SkipException raised by any step below is swallowed without logging, while
            // every other exception reaches the outer catch and is logged. In both cases the
            // dialog stays open, because dismiss is never reached.
            try {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //获取参数
                    String account = _view_account.getText().toString();
                    //地址
                    ArrayList<String> uris = new ArrayList<String>();
                    // With an account the order is home, find, channel, so picking one yields
                    // three URIs; an empty text yields only the find URI, built with a null
                    // account.
                    if (!TextUtils.isEmpty(account)) {
                        uris.add(LineHome.getUri(account));
                        uris.add(LineFind.getUri(account));
                        uris.add(LineChannel1.getUri(account));
                    } else
                        uris.add(LineFind.getUri(null));
                    //开始新窗口
                    startActivity(MainAdd.build(uris));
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
    // 实现
    //------------------------------------------------

    private final View.OnClickListener onAccount = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A failure to build the chooser intent shows an error dialog instead of opening
                // the chooser.
                onStartPick();
            } catch (Exception error) {
                //弹出消息
                DialogMsg.notify(Add.this, R.string.add_err_1, DialogMsg.ICON.ERROR, null);
            }
        }
    };

    private void onStartPick() {
        // The credential serves only to obtain the chooser intent; its result is handled by
        // onEndPick under REQUEST.
        GoogleAccountCredential c = API.credential(this, null); //创建API对象
        startActivityForResult(c.newChooseAccountIntent(), REQUEST);
    }

    private void onEndPick(int result, Intent data) {
        // A cancelled chooser leaves the account text unchanged; on RESULT_OK the name under
        // AccountManager.KEY_ACCOUNT_NAME replaces it.
        if (result == Activity.RESULT_OK) {
            String account = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME); //用户名
            _view_account.setText(account);
        }
    }

}
