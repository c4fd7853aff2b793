/*
 * Hosts a player fragment for one video or for one position in a playlist, described by a URI that
 * getUri builds and onCreate parses back. onCreate reads the parameters, prepares at most one
 * follow-up intent for the open buttons, wires the views and then starts playback. The player
 * reports fullscreen changes through OnPlayerFullscreen, which resizes the panel and the player
 * through setView. The repeat check box reads and writes a stored setting, and tapping a visible
 * open button starts its intent and closes this activity.
 */
package com.evdario.soline.youtube.scheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evdario.soline.common.intent.MainLaunch;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.popup.PopupMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.agent.AgentOpen;
import com.evdario.soline.youtube.api.line.LinePlaylist1;
import com.evdario.soline.youtube.api.line.LineVideo1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.setting.SettingPlayRepeat;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.view.PanelPlayer;

@SuppressLint("ClickableViewAccessibility")
public class Play extends FragmentActivity implements
        View.OnTouchListener,
        PanelPlayer.OnListener,
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Keys shared by both getUri overloads and onCreate: a URI carries either VIDEO, or PLAYLIST
     * with INDEX, plus URL and OPEN.
     */
    private final static class PARAM {
        public final static String VIDEO = "video";
        public final static String PLAYLIST = "playlist";
        public final static String INDEX = "index";
        public final static String URL = "url";
        public final static String OPEN = "open";
    }

    private final static String SCHEME = "com.evdario.soline.youtube.scheme.Play";

    /**
     * Follow-up intents for the two open buttons; each is null when its button stays hidden.
     * getOpen1 needs a null url and getOpen2 a non-null one, so at most one of them is set.
     */
    private Intent _open_1;
    private Intent _open_2;

    private PanelPlayer _view_player;
    private View _view_open_1;
    private View _view_open_2;
    private View _view_panel;
    private CheckBox _view_repeat;
    private View _view_separate;
    private View _view_footer;

    //--------------------------------------------------
    //Scheme

    public static final String getUri(String author, String video, String url, boolean open) throws Exception {
        String rtn = null;
        do {

            PacketUri param = new PacketUri();
            param.setAuthor(author);
            param.put(PARAM.VIDEO, video);
            param.put(PARAM.URL, url);
            param.put(PARAM.OPEN, open);

            rtn = TextUri.build(SCHEME, param);

        } while (false);
        return rtn;
    }

    /**
     * Playlist variant: index is the position to start from, and onCreate falls back to 0 when it
     * is missing.
     */
    public static final String getUri(String author, String playlist, int index, String url, boolean open) throws Exception {
        String rtn = null;
        do {

            PacketUri param = new PacketUri();
            param.setAuthor(author);
            param.put(PARAM.PLAYLIST, playlist);
            param.put(PARAM.INDEX, index);
            param.put(PARAM.URL, url);
            param.put(PARAM.OPEN, open);

            rtn = TextUri.build(SCHEME, param);

        } while (false);
        return rtn;
    }

    //--------------------------------------------------
    //Lifecycle

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        do {

            try {

                do {

                    Intent intent = getIntent();
                    PacketUri param = TextUri.getJson(intent.getDataString(), PacketUri.class);

                    String author = param.getAuthor();

                    // Every parameter is optional here: missing values become null, 0 or false
                    // instead of failing.
                    String video = param.optString(PARAM.VIDEO, null);
                    String playlist = param.optString(PARAM.PLAYLIST, null);
                    int index = param.optInt(PARAM.INDEX, 0);
                    String url = param.optString(PARAM.URL, null);
                    boolean open = param.optBoolean(PARAM.OPEN, false);

                    boolean repeat = SettingPlayRepeat.getValue();

                    // Example: open true, url null and a video id give an _open_1 intent and no
                    // _open_2; open true with a url gives only _open_2; open false gives neither.
                    _open_1 = getOpen1(this, open, author, video, playlist, url);
                    _open_2 = getOpen2(this, open, url);

                    setContentView(R.layout.play);
                    _view_player = (PanelPlayer) getSupportFragmentManager().findFragmentById(R.id.player);
                    _view_open_1 = findViewById(R.id.open_1);
                    _view_open_2 = findViewById(R.id.open_2);
                    _view_separate = findViewById(R.id.separate);
                    _view_repeat = (CheckBox) findViewById(R.id.repeat);
                    _view_panel = findViewById(R.id.panel);
                    _view_footer = findViewById(R.id.footer);

                    _view_player.setOnListener(this);
                    // Both open buttons and the separator start hidden and are shown below only
                    // for intents that exist.
                    _view_open_1.setVisibility(View.GONE);
                    _view_open_1.setOnClickListener(this);
                    _view_open_2.setVisibility(View.GONE);
                    _view_open_2.setOnClickListener(this);
                    _view_separate.setVisibility(View.GONE);
                    _view_repeat.setChecked(repeat);
                    _view_repeat.setOnCheckedChangeListener(this);
                    _view_panel.setOnTouchListener(this);
                    // The panel background comes from a theme attribute; getResourceId passes on 0
                    // if the attribute does not resolve.
                    _view_panel.setBackgroundResource(getResourceId(this, R.attr.playPanel));

                    if (_open_1 != null) {
                        _view_open_1.setVisibility(View.VISIBLE);
                        _view_separate.setVisibility(View.VISIBLE);
                    }

                    if (_open_2 != null) {
                        _view_open_2.setVisibility(View.VISIBLE);
                        _view_separate.setVisibility(View.VISIBLE);
                    }

                    // Starts in the non-fullscreen layout before playback begins.
                    setView(false);

                    // A video id wins over a playlist; with neither, the player is set up but
                    // nothing is played.
                    if (video != null) {
                        _view_player.play(video);
                    } else if (playlist != null) {
                        _view_player.play(playlist, index);
                    }

                } while (false);

            } catch (Exception e) {
                // A failure anywhere in setup shows an error popup and closes the activity.
                PopupMsg.notify(getApplicationContext(), R.string.play_err_1, PopupMsg.ICON.ERROR);

                finish();

            }

        } while (false);
    }

    //--------------------------------------------------
    //Listener

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean rtn = false;
        do {

            // Returns true for every event, so the panel consumes all touches and they are not
            // passed on to its parent.
            rtn = true;

        } while (false);
        return rtn;
    }

    @Override
    public void OnPlayerFullscreen(boolean fullscreen) {
        try {

            do {

                // Called by the player when it enters or leaves fullscreen.
                setView(fullscreen);

            } while (false);

        } catch (Exception e) {
            UtilityLog.error(e);
        }
    }

    @Override
    public void onClick(View view) {
        try {

            do {

                int id = view.getId();

                if (id == R.id.open_1) {
                    // The button can only be clicked when it is visible, which happens only when
                    // its intent exists; the activity then finishes, leaving the new screen in its
                    // place.
                    startActivity(_open_1);
                    finish();

                } else if (id == R.id.open_2) {
                    startActivity(_open_2);
                    finish();

                }
            } while (false);

        } catch (Exception e) {
            UtilityLog.error(e);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean check) {
        try {

            do {

                int id = view.getId();

                if (id == R.id.repeat) {
                    // The stored value is read again by the next onCreate to preset the check box.
                    SettingPlayRepeat.setValue(check);

                }

            } while (false);

        } catch (Exception e) {
            UtilityLog.error(e);
        }
    }

    //--------------------------------------------------
    //Sub

    private void setView(boolean fullscreen) {
        do {

            {
                // In fullscreen the panel and the player's own view fill their parents; otherwise
                // both wrap their content. The footer is hidden only while fullscreen.
                ViewGroup.LayoutParams params = _view_panel.getLayoutParams();

                params.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

                _view_panel.setLayoutParams(params);
            }

            {
                View view = _view_player.getView();
                ViewGroup.LayoutParams params = view.getLayoutParams();

                params.height = fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;

                view.setLayoutParams(params);
            }

            _view_footer.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

        } while (false);
    }

    private final static Intent getOpen1(Context context, boolean open, String author, String video, String playlist, String url) throws Exception {
        Intent rtn = null;
        do {

            String uri = null;

            // Applies only when open is requested and no url was given; the url case belongs to
            // getOpen2.
            if (open && url == null) {
                if (video != null) {
                    uri = LineVideo1.getOpenUri(author, video);

                } else if (playlist != null) {
                    uri = LinePlaylist1.getOpenUri(author, playlist);

                }
            }

            if (uri != null) {
                // The open URI from the video or playlist line is parsed into a PacketOpen and
                // turned into a launch intent.
                PacketOpen param = TextUri.getJson(uri, PacketOpen.class);
                rtn = MainLaunch.build(param);

            }

        } while (false);
        return rtn;
    }

    private final static Intent getOpen2(Context context, boolean open, String url) throws Exception {
        Intent rtn = null;
        do {

            // The AgentOpen intent carries the url as its data.
            if (open && url != null) {
                rtn = new Intent(context, AgentOpen.class);
                rtn.setData(Uri.parse(url));

            }

        } while (false);
        return rtn;
    }

    private final static int getResourceId(Context context, int id) {
        int rtn = 0;
        do {

            try {

                do {

                    // Resolves one theme attribute to the resource it refers to, with 0 as the
                    // fallback; any error is logged and also yields 0.
                    TypedArray typed = context.obtainStyledAttributes(new int[]{id});
                    rtn = typed.getResourceId(0, 0);
                    typed.recycle();

                } while (false);
            } catch (Exception e) {
                UtilityLog.error(e);
            }

        } while (false);
        return rtn;
    }

}
