/*
 * Checks under Robolectric that the running application is App and that its initialisers took
 * effect. The settings store returns a stored author, the account store adds, refuses duplicates
 * and removes, and the work client runs a WorkEvent on its thread. Another test holds a
 * WorkThread's looper setup back on a latch, sends a request in the meantime and shows that the
 * request still runs once setup completes.
 */
package com.evdario.soline.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evdario.soline.youtube.api.Authors;
import com.evdario.soline.youtube.setting.SettingAuthor;
import com.evdario.soline.youtube.work.WorkClient;
import com.evdario.soline.youtube.work.WorkEvent;
import com.evdario.soline.youtube.work.WorkThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startRunsTheInitialisers() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		// Setting and DataResolver answer only after init.
		SettingAuthor.setValue("a@example.com");
		assertEquals("a@example.com", SettingAuthor.getValue());
		// Storing the author setting adds nothing to the account store.
		assertFalse(Authors.contains("a@example.com"));
		// The work client runs a request on its thread.
		final CountDownLatch done = new CountDownLatch(1);
		// onExec counts the latch down, so await returning true within five seconds proves the
		// event ran; a timeout returns false and fails the assert instead of hanging.
		WorkEvent event = new WorkEvent() {
			@Override
			protected void onExec(android.content.Context c) {
				done.countDown();
			}
		};
		WorkClient.request(event);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void workThreadTakesARequestBeforeItsLooperIsPrepared() throws Exception {
		final CountDownLatch prepared = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		WorkThread thread = new WorkThread(RuntimeEnvironment.getApplication()) {
			@Override
			protected void onLooperPrepared() {
				try {
					// Blocking here keeps the looper unprepared while the test thread calls
					// request below, so the request must be held and delivered after
					// super.onLooperPrepared runs.
					prepared.await();
				} catch (InterruptedException e) {
				}
				super.onLooperPrepared();
			}
		};
		thread.start();
		thread.request(new WorkEvent() {
			@Override
			protected void onExec(android.content.Context c) {
				done.countDown();
			}
		});
		// The looper setup is released only after request has returned.
		prepared.countDown();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		thread.quit();
	}

	@Test
	public void accountStoreAddsRemovesAndRefusesDuplicates() throws Exception {
		Authors.add("a@example.com");
		Authors.add("b@example.com");
		assertTrue(Authors.contains("a@example.com"));
		try {
			// A second add of the same name must throw; any exception type passes.
			Authors.add("a@example.com");
			fail("duplicate author stored");
		} catch (Exception expected) {
		}
		Authors.remove("a@example.com");
		assertFalse(Authors.contains("a@example.com"));
		assertTrue(Authors.contains("b@example.com"));
		// remove with no argument clears every stored author, not just one.
		Authors.remove();
		assertFalse(Authors.contains("b@example.com"));
	}

}
