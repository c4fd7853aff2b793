/*
 * Drives the Auth screen that the host starts with a line URI and an opaque event, through the
 * consent step and back. setUp registers the test account and drains pending WorkClient work.
 * start builds Auth and moves it on to start and resume only if create didn't already finish it.
 * After the work client settles, Auth asks for consent with a result intent. RESULT_OK hands the
 * line and the event back to the host through a scheme Auth intent, a cancel starts nothing more,
 * and a busy work client ends in the busy toast.
 */
package com.evdario.soline.youtube.scheme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdario.soline.common.intent.MainAuth;
import com.evdario.soline.common.intent.PlugAuth;
import com.evdario.soline.youtube.Host;
import com.evdario.soline.youtube.R;
import com.evdario.soline.youtube.work.WorkClient;
import com.evdario.soline.youtube.work.WorkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

	/**
	 * Arbitrary bytes that Auth must carry through unchanged; they are compared byte for byte with
	 * what PlugAuth reads back.
	 */
	private static final byte[] EVENT = { 7, 0, -1, 42 };

	private String line;
	private ActivityController<Auth> controller;

	/** The host hands the line URI and its event to the plug-in's Auth screen in MainAuth's form. */
	private Auth start(String line) {
		Intent intent = MainAuth.build(line, EVENT).setClass(RuntimeEnvironment.getApplication(), Auth.class);
		controller = Robolectric.buildActivity(Auth.class, intent).create();
		// A finishing activity is not moved on to start and resume; the busy test depends on this.
		if (!controller.get().isFinishing())
			controller.start().resume();
		return controller.get();
	}

	/** The consent screen answers: Auth pauses under it and resumes with the result. */
	private void answer(Intent consent, int result) {
		controller.pause();
		// The consent result is delivered while Auth is paused, as the system does when the
		// consent screen returns.
		shadowOf(controller.get()).receiveResult(consent, result, null);
		controller.resume();
	}

	/** Runs the main looper until the work client has delivered every event. */
	private static void settle() throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, which is about five seconds. Each round idles the
		// main looper so posted events run. On timeout it gives up silently and the test's own
		// assertions fail instead.
		for (int i = 0; i < 500 && WorkClient.isBusy(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One last idle runs whatever the final round of work posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() throws Exception {
		Host.account(Host.ALICE, null);
		line = Host.uri("line/home", Host.ALICE, null);
		// Drains any work still pending, so each test begins with an idle client.
		settle();
	}

	@After
	public void tearDown() {
		// Leaves no listener behind on NotifyWork for the next test.
		controller.destroy();
	}

	@Test
	public void consentThenHandsTheLineBackToTheHost() throws Exception {
		Auth auth = start(line);
		settle();
		// Auth sends the consent request only after the work settles; the request's extras carry
		// the account name and scope.
		ShadowActivity.IntentForResult consent = shadowOf(auth).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.auth.GoogleAuthUtil.CONSENT", consent.intent.getAction());
		assertEquals(Host.ALICE, consent.intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
		assertEquals(Host.SCOPE, consent.intent.getStringExtra("scope"));
		answer(consent.intent, Activity.RESULT_OK);
		Intent host = shadowOf(auth).getNextStartedActivity();
		// The hand-back is a view of the host's scheme carrying the original line URI and the same
		// event bytes.
		assertTrue(host.getDataString().startsWith("com.evdario.soline.scheme.Auth:"));
		assertEquals(line, PlugAuth.getUri(host));
		assertArrayEquals(EVENT, PlugAuth.getEvent(host));
		assertTrue(auth.isFinishing());
	}

	@Test
	public void refusedConsentStartsNothing() throws Exception {
		Auth auth = start(line);
		settle();
		ShadowActivity.IntentForResult consent = shadowOf(auth).getNextStartedActivityForResult();
		answer(consent.intent, Activity.RESULT_CANCELED);
		// The only activity started is the consent request itself; after it the queue is empty.
		assertSame(consent.intent, shadowOf(auth).getNextStartedActivity());
		assertNull(shadowOf(auth).getNextStartedActivity());
		assertTrue(auth.isFinishing());
	}

	@Test
	public void busyWorkClientGivesTheBusyNote() throws Exception {
		final CountDownLatch release = new CountDownLatch(1);
		// Queues a work event that blocks on the latch, keeping WorkClient busy while Auth is
		// created.
		WorkClient.request(new WorkEvent() {
			@Override
			protected void onExec(Context c) {
				try {
					release.await();
				} catch (InterruptedException e) {
				}
			}
		});
		Auth auth = start(line);
		// The latch is released only after Auth has been started, so Auth sees a busy client;
		// settle then drains the queue.
		release.countDown();
		settle();
		assertTrue(auth.isFinishing());
		assertNull(shadowOf(auth).getNextStartedActivityForResult());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_msg_busy), ShadowToast.getTextOfLatestToast());
	}

}
