/*
 * Reads the action packet carried by the launching intent and parses its URI into a PacketUri. The
 * line picked by that packet's resource then builds a target URI, and ACTION_VIEW is fired at it
 * with every extra of the original intent copied over. The _start flag makes this forward happen
 * once; the next resume closes the activity.
 */
package com.evdario.soline.youtube.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evdario.soline.common.intent.PlugAction;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.popup.PopupMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.Lines;
import com.evdario.soline.youtube.api.line.Line;
import com.evdario.soline.youtube.packet.PacketUri;

public class Action extends Activity {

    /**
     * Set before forward runs, so even after a failed forward a later resume only closes the
     * activity.
     */
    private boolean _start;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!_start) {
                _start = true;
                forward();
            } else
                finish(); //再次恢复时关闭
        } catch (Exception error) {
            PopupMsg.notify(getApplicationContext(), R.string.action_err_1, PopupMsg.ICON.ERROR);
            finish();
        }
    }

    //------------------------------------------------
    // 功能
    //------------------------------------------------
    private void forward() throws Exception {
        Intent i = getIntent();
        //获取信息
        PacketAction data = PlugAction.getData(i);
        PacketUri packet = TextUri.getJson(data.getUri(), PacketUri.class);
        String resource = packet.getResource();
        Line line = Lines.get(resource);
        //转发URI
        String uri = line.getActionUri(this, packet);
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.putExtras(i);
        view.setData(Uri.parse(uri));
        startActivity(view);
    }


}
