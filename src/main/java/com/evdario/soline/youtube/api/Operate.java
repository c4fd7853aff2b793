/*
 * Serves the IServerYouTube binder interface. Each remote call decodes a JSON PacketUri, picks a
 * Line or Action by its resource, builds a YouTube client for its author and returns the result as
 * a serialized packet string. Failures never cross the binder as exceptions: methods return null,
 * false or -1 and record a message that the client reads afterwards with getError. Authorization
 * problems remove the author from Authors, so getState then reports that account as not connected
 * until connect succeeds again.
 */
package com.evdario.soline.youtube.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.YouTube;
import com.evdario.soline.common.aidl.IServerYouTube;
import com.evdario.soline.common.packet.PacketDrawable;
import com.evdario.soline.common.packet.PacketEntry;
import com.evdario.soline.common.packet.PacketLine;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.utility.UtilityDownload;
import com.evdario.soline.common.utility.UtilityNetwork;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.Action;
import com.evdario.soline.youtube.api.line.Line;
import com.evdario.soline.youtube.packet.PacketUri;

public class Operate extends IServerYouTube.Stub {

	private final Context _context;
	/**
	 * Holds the message from the current call only: every public method clears it first, and the
	 * first setError wins. It is one field shared by all calls on this object.
	 */
	private String _error;

	public Operate(Context context) {
		_context = context;
	}

	/**
	 * Returns 2 when the account yields a token, or when no author is given since nothing needs
	 * signing in. Returns 1 when the user must grant access, which also forgets the author, and -1
	 * on any other failure with the reason left for getError.
	 */
	@Override
	public int connect(String json) 
	throws RemoteException {
		int rtn = -1;
		try {
			clearError();
			// The message is set before throwing, so the generic catch below adds nothing, because
			// setError keeps the first message.
			if (UtilityNetwork.getActive(_context) == null) {
				setError(_context.getString(R.string.server_err_1));
				throw new RuntimeException(); 
			}
			PacketUri data = 
				TextUri.getJson(json, PacketUri.class);
			String author = 
				data.getAuthor();
			if (author == null) 
				throw new App.SkipException();
			GoogleAccountCredential credential = 
				API.credential(_context, author);
			// Requesting a token is what proves the account can sign in; the token itself is not
			// kept here.
			credential.getToken();
			// The check keeps repeated connects from inserting the same author twice.
			if (! Authors.contains(author)) 
				Authors.add(author);
			rtn = 2;
		} catch (App.SkipException e) {
			rtn = 2;
		} catch (UserRecoverableAuthException e) {
			disconnect(_context, json);
			rtn = 1;
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * A null json signs out every stored author; otherwise only the packet's author is removed,
	 * and a packet without one changes nothing. Returns 0 on success and -1 on failure.
	 */
	@Override
	public int disconnect(String json) 
	throws RemoteException {
		int rtn = -1;
		try {
			clearError();
			if (json != null) 
				disconnect(_context, json);
			else 
				Authors.remove();
			rtn = 0;
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Reports 2 for anonymous packets or stored authors and 0 for an author not yet connected,
	 * matching the codes connect returns; -1 means the JSON could not be read.
	 */
	@Override
	public int getState(String json) 
	throws RemoteException {
		int rtn = -1;
		try {
			clearError();
			PacketUri data = 
				TextUri.getJson(json, PacketUri.class);
			String author = 
				data.getAuthor();
			if (author == null) 
				rtn = 2;
			else if (Authors.contains(author)) 
				rtn = 2;
			else 
				rtn = 0;
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Returns the serialized PacketLine, or null with a message in getError. An unknown resource
	 * makes line null, so the getLine call throws and falls to the last catch.
	 */
	@Override
	public String getLine(String json) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			PacketUri packet = 
				TextUri.getJson(json, PacketUri.class);
			String resource = 
				packet.getResource();
			String author = 
				packet.getAuthor();
			Line line = 
				Lines.get(resource);
			YouTube api = 
				API.get(_context, author);
			PacketLine data = 
				line.getLine(_context, api, packet);
			rtn = data.toString();
		} catch (UserRecoverableAuthIOException e) {
			disconnect(_context, json);
			setError(_context.getString(R.string.server_err_2));
		} catch (GoogleJsonResponseException e) {
			setError(e);
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Same decoding, lookup and error handling as getLine, but returns one PacketEntry chosen by
	 * the Line.
	 */
	@Override
	public String getEntry(String json) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			PacketUri packet = 
				TextUri.getJson(json, PacketUri.class);
			String resource = 
				packet.getResource();
			String author = 
				packet.getAuthor();
			Line line = 
				Lines.get(resource);
			YouTube api = 
				API.get(_context, author);
			PacketEntry data = 
				line.getEntry(_context, api, packet);
			rtn = data.toString();
		} catch (UserRecoverableAuthIOException e) {
			disconnect(_context, json);
			setError(_context.getString(R.string.server_err_2));
		} catch (GoogleJsonResponseException e) {
			setError(e);
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * The caller's sequence is passed to the Line unchanged; the Line decides which entry it
	 * refers to.
	 */
	@Override
	public String getEntryLast(String json, long sequence) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			PacketUri packet = 
				TextUri.getJson(json, PacketUri.class);
			String resource = 
				packet.getResource();
			String author = 
				packet.getAuthor();
			Line line = 
				Lines.get(resource);
			YouTube api = 
				API.get(_context, author);
			PacketEntry data = 
				line.getEntryLast(_context, api, packet, sequence);
			rtn = data.toString();
		} catch (UserRecoverableAuthIOException e) {
			disconnect(_context, json);
			setError(_context.getString(R.string.server_err_2));
		} catch (GoogleJsonResponseException e) {
			setError(e);
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	@Override
	public String getEntryNext(String json, long sequence) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			PacketUri packet = 
				TextUri.getJson(json, PacketUri.class);
			String resource = 
				packet.getResource();
			String author = 
				packet.getAuthor();
			Line line = 
				Lines.get(resource);
			YouTube api = 
				API.get(_context, author);
			PacketEntry data = 
				line.getEntryNext(_context, api, packet, sequence);
			rtn = data.toString();
		} catch (UserRecoverableAuthIOException e) {
			disconnect(_context, json);
			setError(_context.getString(R.string.server_err_2));
		} catch (GoogleJsonResponseException e) {
			setError(e);
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	@Override
	public String getEntryPrev(String json, long sequence) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			PacketUri packet = 
				TextUri.getJson(json, PacketUri.class);
			String resource = 
				packet.getResource();
			String author = 
				packet.getAuthor();
			Line line = 
				Lines.get(resource);
			YouTube api = 
				API.get(_context, author);
			PacketEntry data = 
				line.getEntryPrev(_context, api, packet, sequence);
			rtn = data.toString();
		} catch (UserRecoverableAuthIOException e) {
			disconnect(_context, json);
			setError(_context.getString(R.string.server_err_2));
		} catch (GoogleJsonResponseException e) {
			setError(e);
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Runs an Action rather than a Line, so the resource must be an "action/..." key. Actions.get
	 * returns null for line keys, and the call then fails into the generic catch.
	 */
	@Override
	public String action(String json) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			PacketUri packet = 
				TextUri.getJson(json, PacketUri.class);
			String resource = 
				packet.getResource();
			String author = 
				packet.getAuthor();
			Action action = 
				Actions.get(resource);
			YouTube api = 
				API.get(_context, author);
			PacketEntry data = 
				action.action(_context, api, packet);
			rtn = data.toString();
		} catch (UserRecoverableAuthIOException e) {
			disconnect(_context, json);
			setError(_context.getString(R.string.server_err_2));
		} catch (GoogleJsonResponseException e) {
			setError(e);
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Returns true only when UtilityDownload finishes without throwing; any failure gives false
	 * and a message.
	 */
	@Override
	public boolean download(String uri, String path) 
	throws RemoteException {
		boolean rtn = false;
		try {
			clearError();
			UtilityDownload.download(_context, uri, path);
			rtn = true;
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Only resource 0 is known and gives the server name; any other value returns null without
	 * setting an error.
	 */
	@Override
	public String getString(int resource) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			if (resource == 0) 
				rtn = _context.getString(R.string.server_name);
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Resource 0 is the launcher icon and 1 the server icon; any other value leaves id at 0, so
	 * the result is null with no error. The drawable is addressed by this app's package name plus
	 * the resource id.
	 */
	@Override
	public String getDrawable(int resource) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			int id = 0;
			if (resource == 0) 
				id = R.drawable.ic_launcher;
			else if (resource == 1) 
				id = R.drawable.icon_server;
			if (id != 0) 
				rtn = PacketDrawable.build("com.evdario.soline.youtube", id).toString();
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	/**
	 * Lets the Line pick an icon for the packet; an id of 0 means none and returns null.
	 */
	@Override
	public String getDrawableUri(String json) 
	throws RemoteException {
		String rtn = null;
		try {
			clearError();
			PacketUri packet = 
				TextUri.getJson(json, PacketUri.class);
			String resource = 
				packet.getResource();
			Line line = 
				Lines.get(resource);
			int id = 
				line.getDrawableId(_context, packet);
			if (id != 0) 
				rtn = PacketDrawable.build("com.evdario.soline.youtube", id).toString();
		} catch (Exception e) {
			setError(e);
		}
		return rtn;
	}

	@Override
	public String getError() 
	throws RemoteException {
		return _error;
	}

	/**
	 * Runs at the start of every public call except getError, so getError reports only the latest
	 * call's failure.
	 */
	private void clearError() {
		_error = null;
	}

	/**
	 * Keeps the first message of a call; a null argument on an empty field leaves it null.
	 */
	private void setError(String error) {
		if (_error == null) 
			_error = error;
	}

	/**
	 * Uses the exception's message, which may be null and then leaves no message; any failure
	 * while reading it is ignored.
	 */
	private void setError(Throwable e) {
		try {
			setError(e.getMessage());
		} catch (Exception ex) {
		}
	}

	/**
	 * Prefers the structured error body, joining its code and message with a space.
	 */
	private void setError(GoogleJsonResponseException e) {
		try {
			GoogleJsonError error = e.getDetails();
			// A response without a JSON error body has no details; its status line stands in.
			setError((error != null) ? error.getCode() + " " + error.getMessage() : e.getStatusCode() + " " + e.getStatusMessage());
		} catch (Exception ex) {
		}
	}

	/* Static */

	private static final void disconnect(Context context, String json) {
		// Swallows every failure, so the catch blocks that call this keep their own return code
		// and error; a packet without an author leaves Authors untouched.
		try {
			PacketUri data = 
				TextUri.getJson(json, PacketUri.class);
			String author = 
				data.getAuthor();
			if (author == null) 
				throw new App.SkipException();
			Authors.remove(author);
		} catch (App.SkipException e) {
		} catch (Exception e) {
		}		
	}

}
