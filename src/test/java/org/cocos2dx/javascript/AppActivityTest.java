/*
 * Checks AppActivity under Robolectric's ActivityController: that it publishes itself and its
 * beans, runs deferred and delayed work at the right moment, and keeps FacebookBean's request type
 * across a recreate. It also checks that the static context is cleared on the final destroy. A
 * second test adds two recording beans to the activity's BeanManager and checks that every
 * forwarded event reaches both, first-added first, and that a removed bean hears nothing more.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.selratra.base.facebook.FacebookInterface;
import com.selratra.base.framework.IBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** Writes each event it hears, with its name, to a shared list. */
	static class RecordingBean implements IBean {
		final String name;
		final List<String> events;

		RecordingBean(String name, List<String> events) {
			this.name = name;
			this.events = events;
		}

		/**
		 * The bean's name as prefix makes the interleaving of two beans visible in one list, for
		 * example a.start followed by b.start.
		 */
		private void record(String event) {
			events.add(name + "." + event);
		}

		public void onCreate(Activity activity, Bundle savedInstanceState) { record("create"); }
		public void onStart(Activity activity) { record("start"); }
		public void onResume(Activity activity) { record("resume"); }
		public void onPause(Activity activity) { record("pause"); }
		public void onStop(Activity activity) { record("stop"); }
		public void onDestroy(Activity activity) { record("destroy"); }
		public void onRestart(Activity activity) { record("restart"); }
		public void onSaveInstanceState(Activity activity, Bundle outState) { record("save"); }
		public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) { record("restore"); }
		/**
		 * The request code is kept in the event text, so the check can tell which call arrived.
		 */
		public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { record("result" + requestCode); }
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { record("permissions" + requestCode); }
	}

	@Test
	public void startsBeansAndRunsDeferredWork() {
		// setup runs create, start, postCreate and resume, so the activity is already resumed
		// here.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		assertSame(activity, AppActivity.getContext());
		assertNotNull(activity.getFacebookBean());
		assertNotNull(activity.getAdMobBean());

		List<String> ran = new ArrayList<String>();
		// Resumed, so this runs at once.
		activity.runOnResume(() -> ran.add("now"));
		controller.pause();
		// Paused, so this waits in the queue until the next resume.
		activity.runOnResume(() -> ran.add("later"));
		assertEquals(Arrays.asList("now"), ran);
		controller.resume();
		assertEquals(Arrays.asList("now", "later"), ran);

		activity.runOnGLThreadDelay(() -> ran.add("delayed"), 100);
		// At 99 ms the 100 ms post is not yet due; one more millisecond below makes it run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
		assertEquals(2, ran.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("delayed", ran.get(2));

		// The request type FacebookBean works on is kept across a recreate.
		FacebookInterface.shareFeed("{\"link\":\"http://example.test/a\"}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(48));
		// recreate saves state from the old activity and restores it into a new instance, whose
		// new FacebookBean has to read the request type back.
		AppActivity recreated = controller.recreate().get();
		Bundle state = new Bundle();
		// Saving again from the new bean exposes the restored value; the key is the bean's full
		// class name plus .requestType.
		recreated.getFacebookBean().onSaveInstanceState(recreated, state);
		assertEquals("SHARE_FEED", state.getString("com.selratra.base.facebook.FacebookBean.requestType"));

		controller.pause().stop().destroy();
		// Only the last destroy is checked here: the current activity clears sContext because it
		// still points to it.
		assertNull(AppActivity.getContext());
	}

	@Test
	public void everyBeanHearsEachEventInTheOrderAdded() {
		// Only created, so the recording beans added afterwards miss onCreate and hear everything
		// from start on.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
		AppActivity activity = controller.get();
		List<String> events = new ArrayList<String>();
		RecordingBean first = new RecordingBean("a", events);
		RecordingBean second = new RecordingBean("b", events);
		activity.beanManager.add(first);
		activity.beanManager.add(second);

		// Robolectric's restart is followed by a start, which is why start appears twice in the
		// expected list.
		controller.start().resume().pause().saveInstanceState(new Bundle()).stop().restart();
		controller.restoreInstanceState(new Bundle());
		// Called directly on the activity; each bean receives the same request code, 7 here.
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		activity.onRequestPermissionsResult(8, new String[0], new int[0]);
		assertEquals(Arrays.asList("a.start", "b.start", "a.resume", "b.resume", "a.pause", "b.pause",
				"a.save", "b.save", "a.stop", "b.stop", "a.restart", "b.restart", "a.start", "b.start",
				"a.restore", "b.restore", "a.result7", "b.result7", "a.permissions8", "b.permissions8"), events);

		// After remove only b is left, so the final pause, stop and destroy are b's alone.
		activity.beanManager.remove(first);
		events.clear();
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("b.pause", "b.stop", "b.destroy"), events);
	}
}
