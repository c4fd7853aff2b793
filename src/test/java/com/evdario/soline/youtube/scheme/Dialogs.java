/*
 * Test helpers that drive this app's dialog activities and read back what they produce. start
 * resolves an intent through the package manager before launching, so a missing or wrong manifest
 * entry fails the test instead of being bypassed. title, icon, menu and row work on
 * DialogActivity's common layout ids. next, chooser, action and open take the intents a dialog
 * starts and unwrap their packets, while answer and note work on the latest alert dialog shown.
 */
package com.evdario.soline.youtube.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdario.soline.common.intent.PlugAction;
import com.evdario.soline.common.packet.PacketOpen;
import com.evdario.soline.common.text.TextUri;
import com.evdario.soline.common.win.dialog.DialogActivity;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.packet.PacketUri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test helpers that play the user of this app's dialogs and read what they hand on.
 */
public class Dialogs {

	/** Routes the intent as the system does (the manifest must name c), then starts c with it. */
	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		// Fails with the intent in the message when no activity matches, then checks that the
		// match is c itself rather than another activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("nothing resolves " + intent, info);
		assertEquals(c.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** A scheme URI as an entry's link opens it. */
	public static <T extends Activity> T start(Class<T> c, String uri) {
		return start(c, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/** The title row's text, null when the dialog shows no title row. */
	public static String title(DialogActivity dialog) {
		// A title panel that is gone or invisible counts as no title.
		if (dialog.findViewById(R.id.common_title_panel).getVisibility() != View.VISIBLE)
			return null;
		return ((TextView) dialog.findViewById(R.id.common_title)).getText().toString();
	}

	/** The drawable resource of the title row's icon, 0 when it shows none. */
	public static int icon(DialogActivity dialog) {
		ImageView icon = (ImageView) dialog.findViewById(R.id.common_icon);
		if (icon.getVisibility() != View.VISIBLE)
			return 0;
		// The resource id the drawable was loaded from, which a test compares with R.drawable ids.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/** The menu list a dialog shows as its content. */
	public static ListView menu(DialogActivity dialog) {
		// The list is taken as the content panel's first child; a dialog with other content there
		// would fail the cast.
		return (ListView) ((ViewGroup) dialog.findViewById(R.id.common_content)).getChildAt(0);
	}

	/** Clicks the menu row at position. */
	public static void row(DialogActivity dialog, int position) {
		ListView list = menu(dialog);
		// A null view is passed, and the click reaches the list's item-click listener with the
		// adapter's id for that row.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	public static void click(DialogActivity dialog, int which) {
		dialog.getButton(which).performClick();
	}

	/** Opens a spinner's drop-down and clicks its row at position. */
	public static void spin(TextView spinner, int position) {
		spinner.performClick();
		// The spinner's click shows a list popup, and the latest one the app shows is taken as its
		// drop-down.
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/** The next intent the activity started, checked to be a view of the host's scheme. */
	public static Intent next(Activity activity, String scheme) {
		// Takes the next intent off the activity's started queue, so each call consumes one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(scheme, intent.getData().getScheme());
		return intent;
	}

	/** The intent inside the system chooser the activity started. */
	public static Intent chooser(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT.
		return intent.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** The text on the clipboard. */
	public static String clipboard() {
		ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// Throws a NullPointerException when nothing was copied, because getPrimaryClip then
		// returns null.
		return manager.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** The server URI packet of the MainAction the activity started. */
	public static PacketUri action(Activity activity) throws Exception {
		Intent intent = next(activity, "com.evdario.soline.scheme.Action");
		// The intent carries a PlugAction whose URI is itself JSON, parsed here into a PacketUri.
		return TextUri.getJson(PlugAction.getData(intent).getUri(), PacketUri.class);
	}

	/** The line URI packet of the MainOpen / MainLaunch the activity started. */
	public static PacketUri open(Intent intent) throws Exception {
		PacketOpen open = TextUri.getJson(intent.getDataString(), PacketOpen.class);
		// Two layers: the intent data parses into a PacketOpen, whose URI in turn parses into a
		// PacketUri.
		return TextUri.getJson(open.getUri(), PacketUri.class);
	}

	/** Clicks a button of the latest DialogMsg note. */
	public static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling the main looper lets the work the button posted run before the test checks
		// results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the latest DialogMsg note. */
	public static String note() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no note", dialog);
		return shadowOf(dialog).getMessage().toString();
	}

}
