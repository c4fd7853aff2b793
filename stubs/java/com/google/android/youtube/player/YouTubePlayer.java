// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer: the
// calls a player takes and the listeners it reports to. YouTubePlayerStandIn implements it.
package com.google.android.youtube.player;

/**
 * The real interface also declares pause, seekToMillis, release and more, while here pause exists
 * only as a package-private method of YouTubePlayerStandIn.
 */
public interface YouTubePlayer {

    /**
     * With this flag the player changes no layout on fullscreen; it only tells OnFullscreenListener.
     */
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 1;

    void loadVideo(String videoId);

    void loadPlaylist(String playlistId, int startIndex, int timeMillis);

    void play();

    boolean isPlaying();

    boolean hasNext();

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    void addFullscreenControlFlag(int flag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /**
     * What initializes players: YouTubePlayerSupportFragment.
     */
    interface Provider {
    }

    /**
     * Why a video failed. The stand-in plays nothing, so it reports none.
     */
    enum ErrorReason {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
