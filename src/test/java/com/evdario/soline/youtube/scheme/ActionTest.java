/*
 * Starts the plug-in's Action screen the way the host does, with a line's server URI wrapped by
 * PacketAction and MainAction, and checks what it does next. A search line must open the Search
 * form as a VIEW intent whose data is a PacketUri carrying the line's account and query fields.
 * The screen must finish once it resumes after that form. Lines with no action must start nothing,
 * finish at once and toast the action_err_1 message.
 */
package com.evdario.soline.youtube.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.evdario.soline.common.intent.MainAction;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionTest {

	/** The host hands the line's server URI to the plug-in's Action screen in MainAction's form. */
	private static ActivityController<Action> start(String line) throws Exception {
		// setClass targets Action directly, so no intent resolution happens here; setup runs
		// create, start and resume.
		Intent intent = MainAction.build(PacketAction.build(line)).setClass(RuntimeEnvironment.getApplication(), Action.class);
		return Robolectric.buildActivity(Action.class, intent).setup();
	}

	@Test
	public void searchLineOpensTheSearchFormWithItsQuery() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The third argument holds the line's JSON parameters, which are read back from the form
		// URI below.
		ActivityController<Action> controller = start(Host.uri("line/search", Host.ALICE, "{\"query\":\"trail\",\"order\":\"date\",\"type\":\"video\"}"));
		Action action = controller.get();
		Intent intent = shadowOf(action).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Checks that the package manager would route the started intent to Search, so the
		// manifest's filter has to match it.
		assertEquals(Search.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		PacketUri form = TextUri.getJson(intent.getDataString(), PacketUri.class);
		assertEquals("alice@example.com trail date video",
				form.getAuthor() + " " + form.getString("query") + " " + form.getString("order") + " " + form.getString("type"));
		// Back from the form, the screen closes.
		controller.pause().resume();
		assertTrue(action.isFinishing());
	}

	@Test
	public void lineWithoutActionShowsTheError() throws Exception {
		// Both resources must take the same path: no activity started, the screen finishing, and
		// the error toast shown.
		for (String resource : new String[] { "line/home", "line/nothing" }) {
			Action action = start(Host.uri(resource, Host.ALICE, null)).get();
			assertNull(shadowOf(action).getNextStartedActivity());
			assertTrue(action.isFinishing());
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.action_err_1), ShadowToast.getTextOfLatestToast());
		}
	}

}
