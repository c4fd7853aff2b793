/*
 * Checks which package broadcasts make the app end its own process. ends clears Robolectric's
 * record of killed processes, sends the broadcast with a "package:" data URI, idles the main
 * looper so registered receivers run, and then asks whether this process's pid was killed. Adds
 * and removals of the com.evdario.soline family, Google Play services and YouTube end it; other
 * packages, a near name and a CHANGED action do not.
 */
package com.evdario.soline.youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {

	/** Whether the broadcast the system sends for the package ends this process. */
	private static boolean ends(String action, String name) {
		// Clearing first keeps one call's kill from showing up in the next call's answer.
		ShadowProcess.clearKilledProcesses();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + name)));
		// Broadcasts are delivered on the main looper, so nothing is received until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowProcess.wasKilled(Process.myPid());
	}

	@Test
	public void siblingsPlayServicesAndYouTubeEndTheProcess() {
		String added = Intent.ACTION_PACKAGE_ADDED, removed = Intent.ACTION_PACKAGE_REMOVED;
		assertEquals(true, ends(added, "com.evdario.soline"));
		// A sibling's package name only starts with com.evdario.soline and still ends the process.
		assertEquals(true, ends(removed, "com.evdario.soline.twitter"));
		assertEquals(true, ends(added, "com.google.android.gms"));
		assertEquals(true, ends(removed, "com.google.android.youtube"));
		assertEquals(false, ends(added, "com.example.notes"));
		// Unlike the sibling case above, a name that merely starts with com.google.android.gms is
		// not enough.
		assertEquals(false, ends(removed, "com.google.android.gmsx"));
		assertEquals(false, ends(Intent.ACTION_PACKAGE_CHANGED, "com.evdario.soline"));
	}

}
