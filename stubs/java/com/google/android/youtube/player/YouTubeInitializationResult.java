// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubeInitializationResult
// (the Player API can't be had here): whether the YouTube service can serve a player.
package com.google.android.youtube.player;

/**
 * The real enum has many more values, such as SERVICE_VERSION_UPDATE_REQUIRED.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
