// Stand-in for the player the YouTube Android Player API hands out (the Player API can't be had
// here). It plays nothing: it records what it was asked to load and whether it would be playing,
// keeps the flags and listeners it is given and reports fullscreen changes.
package com.google.android.youtube.player;

/**
 * The player YouTubePlayerSupportFragment gives to its OnInitializedListener. The getters (and
 * YouTubePlayerSupportFragment.getPlayer) are added for tests: the real API has no such members.
 */
public class YouTubePlayerStandIn implements YouTubePlayer {

    private String _video;
    private String _playlist;
    private int _index;
    private int _loads;
    private boolean _playing;
    private boolean _fullscreen;
    private boolean _showFullscreenButton = true;
    private int _fullscreenFlags;
    private OnFullscreenListener _fullscreenListener;
    private PlayerStateChangeListener _stateListener;

    YouTubePlayerStandIn() {
    }

    @Override
    public void loadVideo(String videoId) {
        _video = videoId;
        _playlist = null;
        _index = 0;
        onLoad();
        if (_stateListener != null) {
            // onLoading and onLoaded both come within this call, while the real player reports
            // them later, once its service has loaded the video.
            _stateListener.onLoaded(videoId);
        }
    }

    @Override
    public void loadPlaylist(String playlistId, int startIndex, int timeMillis) {
        // timeMillis is ignored, while the real player starts the video at that offset.
        _video = null;
        _playlist = playlistId;
        _index = startIndex;
        onLoad();
    }

    @Override
    public void play() {
        // Nothing loaded, nothing to play.
        _playing = _video != null || _playlist != null;
    }

    /**
     * What the fragment does when it pauses: playback stops.
     */
    void pause() {
        _playing = false;
    }

    @Override
    public boolean isPlaying() {
        return _playing;
    }

    /**
     * The stand-in knows no playlist's items, so it never has a next one to go on to.
     */
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // No layout changes here, whatever the flags are, while the real player goes fullscreen
        // itself unless FULLSCREEN_FLAG_CUSTOM_LAYOUT is set.
        if (fullscreen == _fullscreen) {
            return;
        }
        _fullscreen = fullscreen;
        if (_fullscreenListener != null) {
            _fullscreenListener.onFullscreen(fullscreen);
        }
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
        _showFullscreenButton = show;
    }

    @Override
    public void addFullscreenControlFlag(int flag) {
        _fullscreenFlags |= flag;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        _fullscreenListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        _stateListener = listener;
    }

    /**
     * The video last loaded; null when a playlist was loaded last.
     */
    public String getVideo() {
        return _video;
    }

    /**
     * The playlist last loaded; null when a video was loaded last.
     */
    public String getPlaylist() {
        return _playlist;
    }

    /**
     * The start index the playlist was loaded with.
     */
    public int getIndex() {
        return _index;
    }

    /**
     * How many times loadVideo or loadPlaylist was called.
     */
    public int getLoadCount() {
        return _loads;
    }

    private void onLoad() {
        // Loading starts playback, as in the real player.
        _loads++;
        _playing = true;
        if (_stateListener != null) {
            _stateListener.onLoading();
        }
    }
}
