/*
 * A YouTube player fragment that plays either one video or a playlist from a given index, follows
 * device orientation for fullscreen, and reports fullscreen changes to a listener. Initialisation
 * is asynchronous, so play requests are stored in fields and retried on the view every 100 ms
 * until the player exists. Playback that was running at pause restarts on the next resume. When
 * the last item ends, the same video or playlist is reloaded if the repeat setting is on.
 */
package com.evdario.soline.youtube.view;

import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.api.API;
import com.evdario.soline.youtube.setting.SettingPlayRepeat;
import com.evdario.soline.youtube.utility.UtilityLog;

public class PanelPlayer extends YouTubePlayerSupportFragment //
		implements //
		YouTubePlayer.OnInitializedListener, //
		YouTubePlayer.OnFullscreenListener, //
		YouTubePlayer.PlayerStateChangeListener //
{
	private YouTubePlayer _player;

	private OnListener _listener;

	/**
	 * Set in onPause to whether the player was playing; the next onResume uses it and then clears
	 * it.
	 */
	private boolean _resume;

	/**
	 * Only one of _video and _playlist is non-null; the last play call wins, and onVideoEnded
	 * reuses it to repeat.
	 */
	private String _video;

	private String _playlist;

	/**
	 * The start position in the playlist; it is reset to 0 for a single video.
	 */
	private int _index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// init
			initialize(API.key(), this);
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	public void onDestroyView() {
		try {
			// cleanup
			getView().removeCallbacks(onPlay);
		} catch (Exception e) {
			UtilityLog.error(e);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (_resume) {
				if (_player != null) {
					_player.play();
				}
			}
			_resume = false;
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	public void onPause() {
		try {
			if (_player != null) {
				_resume = _player.isPlaying();
			}
		} catch (Exception e) {
			UtilityLog.error(e);
		}
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			if (_player != null) {
				setFullscreen(_player, newConfig);
			}
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		try {
			// setup
			player.setShowFullscreenButton(false);
			player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
			player.setOnFullscreenListener(this);
			player.setPlayerStateChangeListener(this);
			// _player is assigned only after the listeners are attached, so onPlay keeps retrying
			// until this point.
			_player = player;
			// fullscreen
			setFullscreen(player, getResources().getConfiguration());
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
	}

	@Override
	public void onFullscreen(boolean fullscreen) {
		try {
			if (_listener != null) {
				_listener.OnPlayerFullscreen(fullscreen);
			}
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoaded(String video) {
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoEnded() {
		try {
			try {
				// While playlist items remain, the player advances on its own; the skip exception
				// only leaves this method early.
				if (_player.hasNext()) {
					throw new App.SkipException();
				}
				// check repeat
				if (!SettingPlayRepeat.getValue()) {
					throw new App.SkipException();
				}
				// play
				if (_video != null) {
					_player.loadVideo(_video);
				} else if (_playlist != null) {
					// A repeated playlist restarts from its first item at time 0, not from the
					// index first asked for.
					_player.loadPlaylist(_playlist, 0, 0);
				}
			} catch (App.SkipException e) {
			}
		} catch (Exception e) {
			UtilityLog.error(e);
		}
	}

	@Override
	public void onAdStarted() {
	}

	@Override
	public void onError(YouTubePlayer.ErrorReason errorReason) {
	}

	public void setOnListener(OnListener listener) {
		_listener = listener;
	}

	public void play(String video) {
		_video = video;
		_playlist = null;
		_index = 0;
		// Posting moves loading into onPlay, which waits for the player if it is not ready yet.
		getView().post(onPlay);
	}

	public void play(String playlist, int index) {
		_video = null;
		_playlist = playlist;
		_index = index;
		getView().post(onPlay);
	}

	private final Runnable onPlay = new Runnable() {
		@Override
		public void run() {
			try {
				try {
					// check
					if (_player == null) {
						// Retries every 100 ms until onInitializationSuccess sets _player or
						// onDestroyView removes the callback.
						getView().postDelayed(this, 100);
						throw new App.SkipException();
					}
					// ui
					if (_video != null) {
						_player.loadVideo(_video);
					} else if (_playlist != null) {
						_player.loadPlaylist(_playlist, _index, 0);
					}
				} catch (App.SkipException e) {
				}
			} catch (Exception e) {
				UtilityLog.error(e);
			}
		}
	};

	private static final void setFullscreen(YouTubePlayer player, Configuration config) {
		// Landscape means fullscreen and any other orientation means windowed, both at setup and
		// on each configuration change.
		boolean fullscreen = (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
		player.setFullscreen(fullscreen);
	}

	public interface OnListener {
		void OnPlayerFullscreen(boolean fullscreen);
	}
}
