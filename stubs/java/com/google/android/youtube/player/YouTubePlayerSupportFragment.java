// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerSupportFragment
// (the Player API can't be had here): a support Fragment that shows a plain black placeholder instead
// of video and hands out a YouTubePlayerStandIn, which plays nothing.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final YouTubePlayerStandIn _player = new YouTubePlayerStandIn();
    private final Handler _handler = new Handler(Looper.getMainLooper());

    private YouTubePlayer.OnInitializedListener _listener;
    private boolean _created;

    /**
     * Reports onInitializationSuccess with the player once the fragment is created, on a later turn of
     * the main loop as the real service answers (so after the activity's onCreate that made it).
     * The key is not checked.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        _listener = listener;
        if (_created) {
            _handler.post(onInitialized);
        }
    }

    /**
     * For tests: the player this fragment hands out (not in the real API).
     */
    public YouTubePlayerStandIn getPlayer() {
        return _player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _created = true;
        if (_listener != null) {
            _handler.post(onInitialized);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.BLACK);
        view.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
                getResources().getDisplayMetrics()));
        TextView text = new TextView(inflater.getContext());
        text.setText("YouTube player stand-in: plays no video");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return view;
    }

    @Override
    public void onPause() {
        // Like the real player, playback stops while the fragment is paused.
        _player.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        _handler.removeCallbacks(onInitialized);
        super.onDestroy();
    }

    private final Runnable onInitialized = new Runnable() {
        @Override
        public void run() {
            YouTubePlayer.OnInitializedListener listener = _listener;
            // Reported once, and only while the fragment is still attached.
            if (listener == null || getActivity() == null) {
                return;
            }
            _listener = null;
            // Success is the only outcome, always with wasRestored false, while the real fragment
            // calls onInitializationFailure, for example with SERVICE_MISSING when the YouTube app
            // is absent, and passes true after a restore.
            listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, _player, false);
        }
    };
}
