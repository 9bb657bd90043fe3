/*
 * Gives tests one way to start AppActivity through its whole start-up and to wait for a log line
 * under a tag; script calls are observed this way, through the bridge's own tag. awaitLog
 * alternates advancing the main looper's clock with short real sleeps, because Graph requests
 * answer from a background thread.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Starts AppActivity as the host does and waits for what the game's script would hear. */
public final class AppTesting {

	public static AppActivity launch() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Runs the main looper, as time goes by, until the engine is asked to evaluate script. */
	public static void awaitScript(String script) throws InterruptedException {
		awaitLog(Cocos2dxJavascriptJavaBridge.TAG, script);
	}

	public static void awaitLog(String tag, String message) throws InterruptedException {
		// Five seconds of wall time bound the wait; the looper's clock moves on separately, 50 ms
		// per round.
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Every log under the tag is searched each round, including lines from earlier calls
			// in the same test, so a message already logged once is found at once.
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				// The message must match in full; a prefix or substring does not count.
				if (item.msg.equals(message)) {
					return;
				}
			}
			if (System.currentTimeMillis() > deadline) {
				fail("no log " + tag + ": " + message + " in " + ShadowLog.getLogsForTag(tag));
			}
			// The real sleep gives background threads, such as the one p.j starts, time to post
			// their answer to the main looper.
			Thread.sleep(10);
		}
	}
}
