/*
 * Builds YouTube Data API clients, choosing between an OAuth credential for a named account and
 * the static key for anonymous access. get is the entry point and calls credential for signed-in
 * requests. On both paths the client is pointed at the root URL from SettingApiRoot, which is read
 * on every call.
 */
package com.evdario.soline.youtube.api;

import android.content.Context;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeRequestInitializer;
import com.evdario.soline.common.utility.UtilityAuth;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.setting.SettingApiRoot;

import java.util.Arrays;
import java.util.List;

public class API {

	// Encoded YouTube Data API key; replace with your own encoded key.
	private static final String KEY = 
		UtilityAuth.decode(new long[]{0L});
	/**
	 * The single scope requested for every account credential.
	 */
	private static final List<String> SCOPES = 
		Arrays.asList("https://www.googleapis.com/auth/youtube");

	public static final String key() {
		return KEY;
	}
	
	/**
	 * A null author leaves no account selected on the credential; Operate.connect only calls this
	 * after checking the author is non-null.
	 */
	public static final GoogleAccountCredential credential(Context context, String author) {
		GoogleAccountCredential credential = 
			GoogleAccountCredential.usingOAuth2(context, SCOPES);
		if (author != null)
			credential.setSelectedAccountName(author);
		return credential;
	}
	
	/**
	 * A fresh transport, JSON factory and client are made on each call, so nothing is cached
	 * between requests. A non-null author signs requests with that account's OAuth token, while a
	 * null author sends KEY through the request initializer instead.
	 */
	public static final YouTube get(Context context, String author) {
		HttpTransport transport = 
			AndroidHttp.newCompatibleTransport();
		JsonFactory factory = 
			new GsonFactory();
		String name = 
			context.getString(R.string.app_name);
		YouTube api;
		if (author != null) {
			GoogleAccountCredential credentials = 
				credential(context, author);
			YouTube.Builder builder = 
				new YouTube.Builder(transport, factory, credentials);
			builder.setApplicationName(name);
			builder.setRootUrl(SettingApiRoot.getValue());
			api = builder.build();
		} else {
			YouTubeRequestInitializer initializer = 
				new YouTubeRequestInitializer(KEY);
			YouTube.Builder builder = 
				new YouTube.Builder(transport, factory, null);
			builder.setApplicationName(name);
			builder.setYouTubeRequestInitializer(initializer);
			builder.setRootUrl(SettingApiRoot.getValue());
			api = builder.build();
		}
		return api;
	}

}
