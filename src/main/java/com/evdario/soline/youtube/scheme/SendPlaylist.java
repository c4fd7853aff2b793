/*
 * Shows a dialog that offers to share a playlist link with another app or copy it to the
 * clipboard. getUri packs the author, playlist id and title into a PacketUri and builds a scheme
 * URI string. onCreate parses that string back from the launching intent's data into fields and
 * builds a two-entry menu. onItemClick turns the stored id into a playlist URL and hands it, with
 * the title, to UtilitySend. The Cancel button closes the dialog.
 */
package com.evdario.soline.youtube.scheme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilitySend;
import com.evdario.soline.youtube.utility.UtilityUrl;
import com.evdario.soline.youtube.view.MenuAdapter;

public class SendPlaylist
	extends DialogActivity
	implements
		AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener {

	/**
	 * Keys that getUri writes and onCreate reads back, so renaming one changes both sides of the
	 * URI format.
	 */
	private static final class PARAM {
		public static final String				ID = "id";
		public static final String				TITLE = "title";
	}

	/**
	 * Scheme name passed to TextUri.build; onCreate does not check it and reads only the packed
	 * data.
	 */
	private static final String					SCHEME = "com.evdario.soline.youtube.scheme.SendPlaylist";

	//
	// STATIC METHODS
	//

	public static final String getUri(String author, String id, String title) throws Exception {
		// The author goes in through setAuthor rather than a PARAM key; this class never reads it
		// back.
		PacketUri data = new PacketUri();
		data.setAuthor(author);
		data.put(PARAM.ID, id);
		data.put(PARAM.TITLE, title);
		return TextUri.build(SCHEME, data);
	}

	//
	// VARIABLES
	//

	private String				_id;
	private String				_title;

	//
	// CONSTRUCTORS
	//

	public SendPlaylist() {}

	//
	// ACTIVITY METHODS
	//

	@Override
	protected void onCreate(Bundle extras) {
		super.onCreate(extras);
		try {
			// Get parameters.
			Intent intent = getIntent();
			// Decodes the JSON packet carried in the intent's data string. If the data is missing
			// or malformed, this throws into the catch below, which only logs, so the dialog is
			// left with no title, menu or Cancel button.
			PacketUri data = TextUri.getJson(intent.getDataString(), PacketUri.class);
			// The id is read with getString, while the title below is read with optString.
			_id = data.getString(PARAM.ID);
			_title = data.optString(PARAM.TITLE);
			// Set properties.
			setTitle(R.string.send_playlist);
			setGravity(Gravity.CENTER);
			// Create adapter.
			MenuAdapter adapter = new MenuAdapter(this);
			// onItemClick compares its id argument against these R.id values, so the ids given
			// here and the branches there must stay in step.
			adapter.add(R.id.send_playlist_app, R.drawable.icon_share, R.string.send_playlist_app);
			adapter.add(R.id.send_playlist_clipboard, R.drawable.icon_copy, R.string.send_playlist_clipboard);
			// Create list view.
			ListView menu = new ListView(this);
			menu.setAdapter(adapter);
			menu.setOnItemClickListener(this);
			// Set view.
			setView(menu);
			// Create buttons.
			setButton(AlertDialog.BUTTON_NEGATIVE, TEXT.CANCEL, this);
		} catch(Exception error) {
			UtilityLog.error(error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		try {
			// Dispatches on the item id rather than the position index, so reordering the adapter
			// entries does not change which action runs.
			if(id == R.id.send_playlist_app) {
				// System.
				String url = UtilityUrl.getPlaylistUrl(_id);
				UtilitySend.send(this, _title, url);
				// dismiss is reached only when the send call returns normally; if it throws, the
				// error message below is shown and the dialog stays open.
				dismiss();
			} else if(id == R.id.send_playlist_clipboard) {
				// System.
				String url = UtilityUrl.getPlaylistUrl(_id);
				UtilitySend.clipboard(this, _title, url);
				dismiss();
			}
		} catch(Exception error) {
			// Any failure while building the URL or sending shows the playlist error string as an
			// error notice.
			DialogMsg.notify(this, R.string.send_playlist_err_1, DialogMsg.ICON.ERROR, null);
		}
	}

	//
	// DIALOG METHODS
	//

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Only the negative button is registered with this listener, so every click that
			// reaches here cancels the dialog.
			cancel();
		} catch(Exception error) {
			UtilityLog.error(error);
		}
	}

}
