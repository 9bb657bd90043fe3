/*
 * Launches AppActivity through create, start and resume with every log line streamed to standard
 * output. It then asks for a rewarded video with onRewardVideo as the script callback and lets one
 * second of looper time pass, so the load and its reply are printed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selratra.base.admob.AdMobInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: Robolectric stands as the host and launches AppActivity; then, as the game's script
 * would, it asks for a rewarded video for the unit id in the system property unitId and prints
 * the log, the script the engine would evaluate among it. It asserts nothing, so the test run
 * leaves it out; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void run() {
		// Set before the launch, so the activity's own start-up logs are printed too.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).create().start().resume();
		AdMobInterface.setShowVideoCallback("onRewardVideo");
		// Without the property, the unit id defaults to ca-app-pub-1/2, the same id the tests use
		// for a successful load.
		AdMobInterface.showRewardVideo(System.getProperty("unitId", "ca-app-pub-1/2"));
		// Advances only the looper's clock by one second; nothing waits in real time, unlike
		// AppTesting.awaitLog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
