/*
 * Exercises the service jobs through the bound IServerYouTube, with a fresh Host on the default
 * data for each test and its server stopped afterwards. connect returns 2 once the author is
 * signed in, 1 when the token is gone and -1 on failure, with the reason in getError; getState
 * returns 2 for a signed-in author and 0 otherwise. The error text always belongs to the latest
 * call, so a good call after a failing one reads null. dropToken clears the token cached on the
 * device, so a sign-in or request that follows finds none.
 */
package com.evdario.soline.youtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.evdario.soline.common.aidl.IServerYouTube;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The service jobs (sign in and out, state, name and icons, download, error text) through the
 * bound Server, and the rules the lines' requests rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	private Host host;
	private IServerYouTube service;
	private String alice;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		service = host.service;
		// The line/home argument for ALICE is reused for sign-in, state and line calls.
		alice = Host.uri("line/home", Host.ALICE, null);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private static void dropToken(String token) {
		// Invalidating by the token's value removes it from the device's cache for that account
		// type.
		AccountManager.get(Host.context()).invalidateAuthToken("com.google", token);
	}

	@Test
	public void signInStoresTheAuthor() throws Exception {
		assertEquals(0, service.getState(alice));
		// connect signs ALICE in with token-alice, and from then on getState reports 2 for her
		// uri.
		assertEquals(2, service.connect(alice));
		assertNull(service.getError());
		assertEquals(2, service.getState(alice));
		// No author: nothing to sign in, nothing to store.
		String none = Host.uri("line/find", null, null);
		assertEquals(2, service.connect(none));
		assertEquals(2, service.getState(none));
	}

	@Test
	public void signInFailsWithoutConsentNetworkOrAccount() throws Exception {
		// The token gone: consent is needed and the stored author is forgotten.
		service.connect(alice);
		dropToken("token-alice");
		// Without the token connect returns 1, and the author the earlier connect stored is
		// dropped, so getState falls back to 0.
		assertEquals(1, service.connect(alice));
		assertEquals(0, service.getState(alice));
		// An account the device doesn't hold.
		String dave = Host.uri("line/home", "dave@example.com", null);
		// An account the device does not hold fails with -1 and a fixed English message instead of
		// a string resource.
		assertEquals(-1, service.connect(dave));
		assertEquals("Unknown Google account", service.getError());
		assertEquals(0, service.getState(dave));
		// Offline.
		shadowOf((ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(-1, service.connect(Host.uri("line/home", Host.BOB, null)));
		assertEquals(Host.context().getString(R.string.server_err_1), service.getError());
	}

	@Test
	public void signOutOneOrAll() throws Exception {
		String bob = Host.uri("line/find", Host.BOB, null);
		service.connect(alice);
		service.connect(bob);
		// disconnect with an author signs out only that author; with null it signs out all of
		// them, and both forms return 0.
		assertEquals(0, service.disconnect(alice));
		assertEquals(0, service.getState(alice));
		assertEquals(2, service.getState(bob));
		service.connect(alice);
		assertEquals(0, service.disconnect(null));
		assertEquals(0, service.getState(alice));
		assertEquals(0, service.getState(bob));
	}

	@Test
	public void nameAndIcons() throws Exception {
		// Index 0 gives the service's name and 1 gives null; getDrawable returns JSON with the
		// package and resource id for 0 and 1, and null from 2 on.
		assertEquals("YouTube", service.getString(0));
		assertNull(service.getString(1));
		JSONObject icon = new JSONObject(service.getDrawable(0));
		assertEquals("com.evdario.soline.youtube", icon.getString("package"));
		assertEquals(R.drawable.ic_launcher, icon.getInt("id"));
		assertEquals(R.drawable.icon_server, new JSONObject(service.getDrawable(1)).getInt("id"));
		assertNull(service.getDrawable(2));
		// The icon depends on the resource: line/search has one, line/home has none.
		assertEquals(R.drawable.icon_search_off, new JSONObject(service.getDrawableUri(Host.uri("line/search", null, "{\"query\":\"x\"}"))).getInt("id"));
		assertNull(service.getDrawableUri(alice));
	}

	@Test
	public void downloadWritesWhatTheUrlServed() throws Exception {
		File file = File.createTempFile("thumb", ".png");
		file.deleteOnExit();
		// The written file must match the class-path resource byte for byte, so the served bytes
		// are stored unchanged.
		assertTrue(service.download(host.server.getUrl() + "thumbs/alice.png", file.getPath()));
		assertNull(service.getError());
		try (InputStream in = ServerTest.class.getResourceAsStream("/thumbs/alice.png")) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		// A missing file returns false, and the error reads "HTTP", the status and the URL.
		assertFalse(service.download(host.server.getUrl() + "thumbs/none.png", file.getPath()));
		assertEquals("HTTP 404 " + host.server.getUrl() + "thumbs/none.png", service.getError());
	}

	@Test
	public void errorTextOfTheLastCall() throws Exception {
		// action returns null on failure, with the API's status code and message as the error
		// text.
		assertNull(service.action(Host.uri("action/rate", Host.ALICE, "{\"video\":\"vNone\",\"rating\":\"like\"}")));
		assertEquals("404 The video identified by vNone cannot be found.", service.getError());
		// This successful call clears the error the failed action left.
		assertTrue(service.getLine(Host.uri("line/find", null, null)) != null);
		assertNull(service.getError());
	}

	@Test
	public void withoutAnAuthorRequestsGoWithoutToken() throws Exception {
		// Public resources answer without an account ...
		assertEquals("Channel - Bob's Workshop", new JSONObject(service.getLine(Host.uri("line/channel-1", null, "{\"id\":\"UCbob\"}"))).getString("title"));
		assertNull(service.getError());
		// ... mine is refused by the API.
		assertNull(service.getEntry(Host.uri("line/playlists-1", null, null)));
		assertEquals("401 Login Required", service.getError());
		assertNull(service.getEntry(Host.uri("line/home", null, null)));
		assertEquals("401 Login Required", service.getError());
	}

	@Test
	public void aLineWhoseTokenIsGoneSignsTheAuthorOut() throws Exception {
		service.connect(alice);
		dropToken("token-alice");
		// A line request whose token is gone fails with server_err_2 and also signs the author
		// out, dropping getState to 0.
		assertNull(service.getEntry(alice));
		assertEquals(Host.context().getString(R.string.server_err_2), service.getError());
		assertEquals(0, service.getState(alice));
	}

}
