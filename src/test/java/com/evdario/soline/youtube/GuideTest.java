/*
 * Tests Guide, the launcher activity that points to three packages the app works with. install
 * registers packages with Robolectric's package manager, state reads whether the Guide component
 * is enabled, and shown launches Guide and flattens its message and three links into one
 * comparable string. Together they show that Guide.init keeps the component enabled until all
 * three packages are present, and that the activity shows a link only for each package still
 * missing.
 */
package com.evdario.soline.youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	private void install(String... names) {
		for (String name : names) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			// Only packageName is set, which is all the shadow package manager needs for the
			// package to count as installed in these tests.
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	private int state() {
		return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, Guide.class));
	}

	/** The links shown, "-" for a hidden one, after the message. */
	private String shown() {
		// setup drives the activity through create, start and resume, so the views already hold
		// their final texts and visibility.
		Guide guide = Robolectric.buildActivity(Guide.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		StringBuilder text = new StringBuilder(((TextView) guide.findViewById(R.id.msg)).getText());
		for (int id : new int[] { R.id.link_1, R.id.link_2, R.id.link_3 }) {
			TextView link = (TextView) guide.findViewById(id);
			text.append(" | ");
			// Any visibility other than VISIBLE, gone or invisible, is written as a single '-'.
			if (link.getVisibility() != View.VISIBLE) {
				text.append('-');
				continue;
			}
			// A visible link must carry at least one URLSpan, since only spans[0] is read for the
			// target.
			URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
			text.append(link.getText()).append(" -> ").append(spans[0].getURL());
		}
		return text.toString();
	}

	@Test
	public void initEnablesTheGuideWhileAPackageIsMissing() {
		// App ran Guide.init with none of the three installed.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state());
		install("com.evdario.soline", "com.google.android.gms");
		Guide.init(app);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state());
		install("com.google.android.youtube");
		Guide.init(app);
		// Two of the three packages keep the guide enabled; only the third one lets init disable
		// it.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state());
	}

	@Test
	public void guideLinksEachMissingPackage() {
		// guide_msg_2 is shown while any package is missing; with all three installed the message
		// turns to guide_msg_1, as the last assertion shows.
		String need = app.getString(R.string.guide_msg_2);
		String store = "https://play.google.com/store/apps/details?id=";
		assertEquals(need + " | Get Soline -> " + store + "com.evdario.soline | Get Google Play services -> " + store
				+ "com.google.android.gms | Get YouTube -> " + store + "com.google.android.youtube", shown());
		install("com.evdario.soline", "com.google.android.youtube");
		// Each link keeps its slot: installed packages become '-' and the missing package's link
		// stays in the middle.
		assertEquals(need + " | - | Get Google Play services -> " + store + "com.google.android.gms | -", shown());
		install("com.google.android.gms");
		assertEquals(app.getString(R.string.guide_msg_1) + " | - | - | -", shown());
	}

}
