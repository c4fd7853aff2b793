/*
 * Drives the Play activity with URIs made by Play.getUri and checks what the player panel loads,
 * how the repeat box reloads at the end of a video or playlist, which handoff buttons show, what
 * they start, and how fullscreen and rotation change the layout. Every test except the bad-URI one
 * calls start first, which builds the activity, drains the main looper and then fills the fields
 * from the PanelPlayer fragment at R.id.player. The fields are set again by each start, so no
 * state carries between tests through them.
 */
package com.evdario.soline.youtube.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.agent.AgentOpen;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.setting.SettingPlayRepeat;
import com.evdario.soline.youtube.view.PanelPlayer;
import com.google.android.youtube.player.YouTubePlayerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Kept so a test can later push a configuration change through the same controller.
	 */
	private ActivityController<Play> controller;
	private Play play;
	private PanelPlayer panel;
	private YouTubePlayerStandIn player;

	private void start(String uri) {
		controller = Robolectric.buildActivity(Play.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
		play = controller.get();
		// Drains work posted to the main thread during setup, so the fragment and its player are
		// read only once they are ready.
		shadowOf(Looper.getMainLooper()).idle();
		panel = (PanelPlayer) play.getSupportFragmentManager().findFragmentById(R.id.player);
		player = panel.getPlayer();
	}

	/**
	 * Gives View.VISIBLE, View.INVISIBLE or View.GONE; an id missing from the layout throws a
	 * NullPointerException here.
	 */
	private int shown(int id) {
		return play.findViewById(id).getVisibility();
	}

	@Test
	public void videoPlaysAndRepeatsAndHandsOffToTheHost() throws Exception {
		// With an author and no link only open_1 of the two handoff buttons shows; the single
		// start already counts as one load.
		start(Play.getUri("alice@example.com", "vidA", null, true));
		assertEquals("vidA 1", player.getVideo() + " " + player.getLoadCount());
		assertEquals(View.VISIBLE, shown(R.id.open_1));
		assertEquals(View.GONE, shown(R.id.open_2));
		assertEquals(View.VISIBLE, shown(R.id.separate));
		// The repeat box shows the setting and saves a change; the end of the video then loads it
		// again.
		CheckBox repeat = (CheckBox) play.findViewById(R.id.repeat);
		assertFalse(repeat.isChecked());
		// With repeat off the end of the video leaves the load count at 1.
		panel.onVideoEnded();
		assertEquals(1, player.getLoadCount());
		// The click writes the setting straight away, as the next assert reads it back without any
		// save step.
		repeat.performClick();
		assertTrue(SettingPlayRepeat.getValue());
		panel.onVideoEnded();
		// With repeat on the same video is loaded a second time, so the count goes from 1 to 2.
		assertEquals("vidA 2", player.getVideo() + " " + player.getLoadCount());
		// The handoff launches the video's line in the host.
		play.findViewById(R.id.open_1).performClick();
		Intent intent = shadowOf(play).getNextStartedActivity();
		// Masking keeps only the NEW_TASK bit, so other flags on the intent do not break the
		// check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// The launch data nests two JSON layers: a PacketOpen whose uri holds the PacketUri of the
		// video line.
		PacketOpen open = TextUri.getJson(intent.getDataString(), PacketOpen.class);
		PacketUri line = TextUri.getJson(open.getUri(), PacketUri.class);
		assertEquals("line/video-1 alice@example.com vidA", line.getResource() + " " + line.getAuthor() + " " + line.getString("id"));
		assertTrue(play.isFinishing());
	}

	@Test
	public void playlistStartsAtItsIndexAndRepeatsFromTheTop() throws Exception {
		// Set before start, so the box must take its first state from the setting rather than from
		// the URI.
		SettingPlayRepeat.setValue(true);
		// Without an author or a link, open_1, open_2 and the separator all stay gone.
		start(Play.getUri(null, "PLtrails", 2, null, false));
		assertTrue(((CheckBox) play.findViewById(R.id.repeat)).isChecked());
		assertEquals("PLtrails 2", player.getPlaylist() + " " + player.getIndex());
		assertEquals(View.GONE, shown(R.id.open_1));
		assertEquals(View.GONE, shown(R.id.open_2));
		assertEquals(View.GONE, shown(R.id.separate));
		panel.onVideoEnded();
		// A playlist that ends with repeat on is loaded again from index 0, not from its starting
		// index 2, and the load count reaches 2.
		assertEquals("PLtrails 0 2", player.getPlaylist() + " " + player.getIndex() + " " + player.getLoadCount());
		// Fullscreen from the player fills the screen with it and hides the footer.
		player.setFullscreen(true);
		assertEquals(View.GONE, shown(R.id.footer));
		// Both the panel container and the fragment's own view switch to MATCH_PARENT; leaving
		// fullscreen gives the panel WRAP_CONTENT again.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, play.findViewById(R.id.panel).getLayoutParams().height);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.getView().getLayoutParams().height);
		player.setFullscreen(false);
		assertEquals(View.VISIBLE, shown(R.id.footer));
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, play.findViewById(R.id.panel).getLayoutParams().height);
	}

	@Test
	public void turningToLandscapeKeepsTheVideoAndFillsTheScreen() throws Exception {
		start(Play.getUri(null, "vidA", null, true));
		Configuration config = new Configuration(play.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(config);
		// assertSame shows the activity survives the rotation without being recreated, and the
		// unchanged load count of 1 shows the video was not reloaded.
		assertSame(play, controller.get());
		assertEquals("vidA 1", player.getVideo() + " " + player.getLoadCount());
		assertEquals(View.GONE, shown(R.id.footer));
	}

	@Test
	public void linkPlayHandsTheUrlToAgentOpen() throws Exception {
		String url = "https://youtu.be/vidA";
		// A link swaps the buttons: open_2 shows instead of open_1 and hands the link itself to
		// AgentOpen through an explicit component.
		start(Play.getUri(null, "vidA", url, true));
		assertEquals(View.GONE, shown(R.id.open_1));
		assertEquals(View.VISIBLE, shown(R.id.open_2));
		play.findViewById(R.id.open_2).performClick();
		Intent intent = shadowOf(play).getNextStartedActivity();
		assertEquals(AgentOpen.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void unreadableUriShowsTheErrorAndCloses() {
		// The part after the scheme is not JSON, so setup ends with the activity finishing and a
		// play_err_1 toast, and there is no player to read.
		play = Robolectric.buildActivity(Play.class, new Intent(Intent.ACTION_VIEW, Uri.parse("com.evdario.soline.youtube.scheme.Play:nojson"))).setup().get();
		assertTrue(play.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.play_err_1), ShadowToast.getTextOfLatestToast());
	}

}
