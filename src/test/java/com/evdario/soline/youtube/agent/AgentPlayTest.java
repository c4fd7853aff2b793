/*
 * Tests AgentPlay, the activity that takes a YouTube web URL from a VIEW intent and hands it on to
 * the Play screen. play builds and sets up the activity for a URL, and started checks that the
 * agent finished, that the next activity it started is a VIEW intent that the package manager
 * resolves to Play, and parses the packet from that intent's data. A video URL yields a packet
 * with the video, and a playlist URL a packet with the playlist; a URL with neither shows
 * agent_play_err_1 as a toast and starts nothing.
 */
package com.evdario.soline.youtube.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.scheme.Play;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgentPlayTest {

	private static AgentPlay play(String url) {
		return Robolectric.buildActivity(AgentPlay.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
	}

	/** The packet of the Play scheme intent the agent started, checked to reach the Play screen. */
	private static PacketUri started(AgentPlay agent) throws Exception {
		assertTrue(agent.isFinishing());
		Intent intent = shadowOf(agent).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Resolving the intent through the package manager checks that the manifest routes it to
		// Play, not just that some intent was sent.
		assertEquals(Play.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		return TextUri.getJson(intent.getDataString(), PacketUri.class);
	}

	@Test
	public void youTubeUrlStartsThePlayer() throws Exception {
		String url = "https://www.youtube.com/watch?v=vidA&list=PLtrails";
		JSONObject video = started(play(url));
		// The packet holds the video id, the whole URL and open set to true, and no playlist even
		// though the URL has a list parameter; org.json writes each '/' as '\/', hence the
		// replace.
		assertEquals("{\"video\":\"vidA\",\"url\":\"" + url.replace("/", "\\/") + "\",\"open\":true}", video.toString());
		PacketUri list = started(play("https://www.youtube.com/playlist?list=PLtrails"));
		// A playlist URL starts playing from index 0.
		assertEquals("PLtrails 0 true", list.getString("playlist") + " " + list.getInt("index") + " " + list.getBoolean("open"));
	}

	@Test
	public void urlWithoutIdShowsTheErrorAndFinishes() {
		// A channel URL carries neither a video nor a playlist, so no packet can be built.
		AgentPlay agent = play("https://www.youtube.com/channel/UCbob");
		assertTrue(agent.isFinishing());
		assertNull(shadowOf(agent).getNextStartedActivity());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.agent_play_err_1), ShadowToast.getTextOfLatestToast());
	}

}
