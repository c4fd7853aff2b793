/*
 * Shows a dialog listing the things that can be done with one video. getUri encodes the author,
 * video id and title, and onCreate decodes them. When an author is present, onCreate adds three
 * account entries (playlist, favorite, later) ahead of the share and copy entries. onItemClick
 * dispatches on the item id. The account entries build a URI for another component and start it
 * through MainOpen or MainAction. Share and copy turn the id into a video URL for UtilitySend.
 * Each action that completes dismisses the dialog, and each failure shows an error notice instead.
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

import com.evdario.soline.common.intent.MainAction;
import com.evdario.soline.common.intent.MainOpen;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.common.win.dialog.DialogMsg;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.ActionFavorite;
import com.evdario.soline.youtube.api.action.ActionLater;
import com.evdario.soline.youtube.api.line.LineSelector1;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;
import com.evdario.soline.youtube.utility.UtilitySend;
import com.evdario.soline.youtube.utility.UtilityUrl;
import com.evdario.soline.youtube.view.MenuAdapter;

public class SendVideo
	extends DialogActivity
	implements
		AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener {

	//
	// TYPES
	//

	private static final class PARAM {
		/**
		 * Keys shared by getUri and onCreate, so both sides must use the same strings.
		 */
		public static final String				ID = "id";
		public static final String				TITLE = "title";
	}

	private static final String						SCHEME = "com.evdario.soline.youtube.scheme.SendVideo";

	//
	// STATIC METHODS
	//

	public static final String getUri(String author, String id, String title) throws Exception {
		PacketUri data = new PacketUri();
		data.setAuthor(author);
		data.put(PARAM.ID, id);
		data.put(PARAM.TITLE, title);
		return TextUri.build(SCHEME, data);
	}

	//
	// VARIABLES
	//

	private String				_author;
	/**
	 * _author is null when the launching URI carried none, and that null is what hides the
	 * account-only entries.
	 */
	private String				_id;
	private String				_title;

	//
	// CONSTRUCTORS
	//

	public SendVideo() {}

	//
	// ACTIVITY METHODS
	//

	@Override
	protected void onCreate(Bundle extras) {
		super.onCreate(extras);
		try {
			// Get parameters.
			Intent intent = getIntent();
			// A decode failure is only logged, which leaves the dialog without a menu or Cancel
			// button.
			PacketUri data = TextUri.getJson(intent.getDataString(), PacketUri.class);
			_author = data.getAuthor();
			_id = data.getString(PARAM.ID);
			_title = data.optString(PARAM.TITLE);
			// Set properties.
			setTitle(R.string.send_video);
			setGravity(Gravity.CENTER);
			// Create adapter.
			MenuAdapter adapter = new MenuAdapter(this);
			// Without an author the playlist, favorite and later entries are never added, so
			// onItemClick can then receive only the app or clipboard ids. Those three branches are
			// the only ones that use _author.
			if(_author != null) {
				adapter.add(R.id.send_video_playlist, R.drawable.icon_playlist, R.string.send_video_playlist);
				adapter.add(R.id.send_video_favorite, R.drawable.icon_favorite, R.string.send_video_favorite);
				adapter.add(R.id.send_video_later, R.drawable.icon_later, R.string.send_video_later);
			}
			// These two entries are added in both cases and need only the video id and title.
			adapter.add(R.id.send_video_app, R.drawable.icon_share, R.string.send_video_app);
			adapter.add(R.id.send_video_clipboard, R.drawable.icon_copy, R.string.send_video_clipboard);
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
			// Dispatches on the item id, not the position. That matters here because the position
			// of each entry shifts depending on whether the author entries were added.
			if(id == R.id.send_video_playlist) {
				// System.
				String uri = LineSelector1.getUri(_author, _id);
				// The selector URI is wrapped in a PacketOpen and started through MainOpen. This
				// is an open request, unlike the action path that favorite and later take.
				PacketOpen data = PacketOpen.build(uri, 0, false);
				startActivity(MainOpen.build(data));
				dismiss();
			} else if(id == R.id.send_video_favorite) {
				// System.
				String uri = ActionFavorite.getUri(_author, _id);
				// Favorite and later differ only in which action class builds the URI; both go
				// through PacketAction and MainAction.
				PacketAction data = PacketAction.build(uri);
				startActivity(MainAction.build(data));
				dismiss();
			} else if(id == R.id.send_video_later) {
				// System.
				String uri = ActionLater.getUri(_author, _id);
				PacketAction data = PacketAction.build(uri);
				startActivity(MainAction.build(data));
				dismiss();
			} else if(id == R.id.send_video_app) {
				// System.
				String url = UtilityUrl.getVideoUrl(_id);
				UtilitySend.send(this, _title, url);
				dismiss();
			} else if(id == R.id.send_video_clipboard) {
				// System.
				String url = UtilityUrl.getVideoUrl(_id);
				UtilitySend.clipboard(this, _title, url);
				dismiss();
			}
		} catch(Exception error) {
			// Any failure in the branches above shows the video error string and leaves the dialog
			// open.
			DialogMsg.notify(this, R.string.send_video_err_1, DialogMsg.ICON.ERROR, null);
		}
	}

	//
	// DIALOG METHODS
	//

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Only the negative button uses this listener, so this always cancels.
			cancel();
		} catch(Exception error) {
			UtilityLog.error(error);
		}
	}

}
