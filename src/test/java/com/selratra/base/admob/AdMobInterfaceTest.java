/*
 * Drives AdMobInterface the way the game's script does and checks the script line and toast each
 * call produces. A second test checks the order of listener calls for objects of class j, one
 * given a second unit id and one given the id bad. The main looper is idled or stepped by hand, so
 * callbacks and reloads happen only when the test lets the looper run.
 */
package com.selratra.base.admob;

import static org.cocos2dx.javascript.AppTesting.awaitScript;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.j;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTesting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobInterfaceTest {

	@Test
	public void rewardedVideoFailsForBadUnitThenRewardsAndPreloads() throws Exception {
		AppActivity activity = AppTesting.launch();
		AdMobInterface.setShowVideoCallback("fn");

		// This unit id is expected to fail with code 1: the script hears the callback applied to
		// loadfaild1, and a toast shows the code.
		AdMobInterface.showRewardVideo("not-a-unit");
		awaitScript("fn('loadfaild1');");
		assertEquals("Ad load failed code:1", ShadowToast.getTextOfLatestToast());

		AdMobInterface.showRewardVideo("ca-app-pub-1/2");
		awaitScript("fn('success');");
		assertEquals("Ad load success", ShadowToast.getTextOfLatestToast());
		// Idling lets the close and the reload that follows it run, so a fresh ad is ready without
		// another request.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the next ad preloads after close", activity.getAdMobBean().isRewardedVideoReady());

		// Showing once more than is loaded: the second show fails.
		activity.getAdMobBean().doShowRewardVideo("ca-app-pub-1/2");
		activity.getAdMobBean().doShowRewardVideo("ca-app-pub-1/2");
		awaitScript("fn('failed2');");

		// A show asked for while the ad reloads after a close is made once it has loaded.
		List<String> heard = new ArrayList<String>();
		activity.getAdMobBean().showRewardVideo("ca-app-pub-1/2", heard::add);
		// Stepping a single task, rather than idling, keeps the second request inside the window
		// where the ad is still reloading.
		shadowOf(Looper.getMainLooper()).runOneTask();
		activity.getAdMobBean().showRewardVideo("ca-app-pub-1/2", heard::add);
		shadowOf(Looper.getMainLooper()).idle();
		// Both requests are expected to report success to the listener; the second does so only
		// after the idle has let the reload finish.
		assertEquals(Arrays.asList("success", "success"), heard);
	}

	@Test
	public void interstitialTellsItsListener() {
		List<String> heard = new ArrayList<String>();
		b_2 listener = new b_2() {
			public void onAdLoaded() { heard.add("loaded"); }
			public void onAdFailedToLoad(int errorCode) { heard.add("failed" + errorCode); }
			public void onAdOpened() { heard.add("opened"); }
			public void onAdClosed() { heard.add("closed"); }
		};
		j interstitial = new j(AppTesting.launch());
		interstitial.a(listener);
		interstitial.a("ca-app-pub-3/4");
		interstitial.a(new d_2.a().a());
		shadowOf(Looper.getMainLooper()).idle();
		interstitial.a();
		shadowOf(Looper.getMainLooper()).idle();
		// The listener must have heard exactly loaded, opened and closed, in that order; the idle
		// after each step lets the posted calls run.
		assertEquals(Arrays.asList("loaded", "opened", "closed"), heard);

		j badUnit = new j(AppTesting.launch());
		badUnit.a(listener);
		badUnit.a("bad");
		badUnit.a(new d_2.a().a());
		shadowOf(Looper.getMainLooper()).idle();
		// heard already holds the three events of the first object, so this unit's failure is
		// entry 3 (the fourth), with code 1 as in the rewarded case.
		assertEquals("failed1", heard.get(3));
	}
}
