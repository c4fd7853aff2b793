/*
 * Asks the user to confirm subscribing to, or unsubscribing from, a channel. getUri packs the
 * author, a direction flag, the channel, an optional id and an int flag into a scheme URI.
 * onCreate reads those values back, hides the dialog title, inflates R.layout.subscribe and picks
 * the icon and text by direction. On Yes, onClick passes the same values to ActionSubscribe and
 * starts the result through MainAction. Any other button cancels the dialog.
 */
package com.evdario.soline.youtube.scheme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdario.soline.common.intent.MainAction;
import com.evdario.soline.common.packet.PacketAction;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.youtube.App;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.api.action.ActionSubscribe;
import com.evdario.soline.youtube.packet.PacketUri;
import com.evdario.soline.youtube.utility.UtilityLog;

public class Subscribe
	extends DialogActivity
	implements
		DialogInterface.OnClickListener {

	private static final class PARAM {
		/**
		 * Keys shared by getUri and onCreate; each value written in getUri is read back under the
		 * same key.
		 */
		public static final String				SUBSCRIBE = "subscribe";
		public static final String				CHANNEL = "channel";
		public static final String				ID = "id";
		public static final String				FLAG = "flag";
	}

	private static final String					SCHEME = "com.evdario.soline.youtube.scheme.Subscribe";

	//
	// STATIC METHODS
	//

	public static final String getUri(String author, boolean subscribe, String channel, String id, int flag) throws Exception {
		PacketUri data = new PacketUri();
		data.setAuthor(author);
		data.put(PARAM.SUBSCRIBE, subscribe);
		data.put(PARAM.CHANNEL, channel);
		data.put(PARAM.ID, id);
		data.put(PARAM.FLAG, flag);
		return TextUri.build(SCHEME, data);
	}

	//
	// VARIABLES
	//

	private boolean				_subscribe;
	private String				_author;
	private String				_channel;
	private String				_id;
	private int					_flag;

	private ImageView			_view_icon;
	private TextView			_view_text;

	//
	// CONSTRUCTORS
	//

	public Subscribe() {}

	//
	// ACTIVITY METHODS
	//

	@Override
	protected void onCreate(Bundle extras) {
		// Kept ahead of super.onCreate. This dialog shows no title, and the layout text carries
		// the question.
		requestTitle(false);
		super.onCreate(extras);
		try {
			// Get parameters.
			Intent intent = getIntent();
			PacketUri data = TextUri.getJson(intent.getDataString(), PacketUri.class);
			_author = data.getAuthor();
			_subscribe = data.getBoolean(PARAM.SUBSCRIBE);
			_channel = data.getString(PARAM.CHANNEL);
			// Only the id is read with an explicit null default; the other values use get
			// accessors. A null id here is passed unchanged to ActionSubscribe.
			_id = data.optString(PARAM.ID, null);
			// The flag is not interpreted here and is only handed on to ActionSubscribe.
			_flag = data.getInt(PARAM.FLAG);
			// Create view.
			setView(R.layout.subscribe);
			// Get controls.
			_view_icon = (ImageView) findViewById(R.id.icon);
			_view_text = (TextView) findViewById(R.id.text);
			// Set text.
			if(_subscribe) {
				// Subscribing shows the server icon with the first prompt string.
				_view_icon.setImageResource(R.drawable.icon_server);
				_view_text.setText(R.string.subscribe_1);
			} else {
				// Unsubscribing sets the icon to GONE, so it takes no layout space, and shows the
				// second prompt string.
				_view_icon.setVisibility(View.GONE);
				_view_text.setText(R.string.subscribe_2);
			}
			// Create buttons.
			setButton(AlertDialog.BUTTON_POSITIVE, TEXT.YES, this);
			// Both buttons share this listener, and onClick tells them apart by the which
			// argument.
			setButton(AlertDialog.BUTTON_NEGATIVE, TEXT.NO, this);
		} catch(Exception error) {
			UtilityLog.error(error);
		}
	}

	//
	// DIALOG METHODS
	//

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// App.SkipException is swallowed without logging, and the dialog stays as it is. Other
			// exceptions are logged by the outer catch.
			try {
				// Any value other than the positive button, including the negative one, falls
				// through to cancel.
				if(which == DialogInterface.BUTTON_POSITIVE) {
					// System.
					String uri = ActionSubscribe.getUri(_author, _subscribe, _channel, _id, _flag);
					PacketAction data = PacketAction.build(uri);
					startActivity(MainAction.build(data));
					// Dismiss runs only after the action activity has been started without an
					// exception.
					dismiss();
				} else {
					cancel();
				}
			} catch(App.SkipException error) {
				// Nothing to do.
			}
		} catch(Exception error) {
			UtilityLog.error(error);
		}
	}

}
