/*
 * Test fixture, shared by the example and the tests, that joins the app to a local YouTubeServer.
 * The constructor starts the server on a Store loaded from a class-path resource, stores the
 * server's URL as the API root, puts ALICE and BOB on the device with tokens and only then binds
 * Server through Robolectric. uri builds the json argument that every service call takes, and stop
 * shuts the server; each test pairs a new Host with a stop.
 */
package com.evdario.soline.youtube;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evdario.soline.common.aidl.IServerYouTube;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.setting.SettingApiRoot;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Iterator;

import standin.Store;
import standin.YouTubeServer;

/**
 * Test fixture that plays the host: the API stand-in on the tests' small data, the data's accounts
 * on the device, and the service bound as the host binds it.
 */
public class Host {

	/** The scope under which the sign-in stand-in looks up an account's token. */
	public static final String SCOPE = "oauth2: https://www.googleapis.com/auth/youtube";
	public static final String ALICE = "alice@example.com";
	public static final String BOB = "bob@example.com";

	public final YouTubeServer server;
	public final IServerYouTube service;

	public Host() throws Exception {
		this("/youtube.json");
	}

	/** The same host on another data file of the test class path, e.g. "/sample.json". */
	public Host(String data) throws Exception {
		// The data path is looked up on the test class path relative to its root, e.g.
		// "/youtube.json" by default.
		server = YouTubeServer.start(0, Store.load(Host.class.getResourceAsStream(data)));
		SettingApiRoot.setValue(server.getUrl());
		account(ALICE, "token-alice");
		account(BOB, "token-bob");
		Intent intent = new Intent(Server.NAME);
		// The explicit component names Server, and onBind is called directly on the service
		// Robolectric created; asInterface wraps the returned binder as an IServerYouTube.
		intent.setComponent(new ComponentName(context(), Server.class));
		service = IServerYouTube.Stub.asInterface(Robolectric.setupService(Server.class).onBind(intent));
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Puts a Google account on the device; a null token leaves it without one (consent needed). */
	public static void account(String name, String token) {
		AccountManager manager = AccountManager.get(context());
		Account account = new Account(name, "com.google");
		// The account is added with no password and no extras; a token is cached under SCOPE,
		// where the sign-in looks it up, so passing null leaves nothing to find.
		manager.addAccountExplicitly(account, null, null);
		if (token != null)
			manager.setAuthToken(account, SCOPE, token);
	}

	/** The json argument of the service: resource, author and the params' keys. */
	public static String uri(String resource, String author, String params) throws Exception {
		// Null params become an empty JSON object, so the packet holds only the resource and the
		// given author.
		PacketUri packet = new PacketUri(params == null ? "{}" : params);
		packet.setResource(resource);
		packet.setAuthor(author);
		return TextUri.build(Server.NAME, packet);
	}

	public void stop() {
		server.stop();
	}

}
