/*
 * Creates a Facebook bean and an AdMob bean in onCreate, adds them to one BeanManager in that
 * order, and forwards every lifecycle callback to it after calling super. It also publishes itself
 * in a static field for code that holds no reference to it. It offers a main-thread Handler and a
 * queue of work held back until the next resume. The resumed flag is set before beans hear
 * onResume and cleared before they hear onPause, and it decides whether runOnResume runs its work
 * at once or queues it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selratra.base.admob.AdMobBean;
import com.selratra.base.facebook.FacebookBean;
import com.selratra.base.framework.BeanManager;

import java.util.ArrayList;

/**
 * The game's Activity. It holds the beans the script bridges call and hands every lifecycle event
 * to them through a BeanManager.
 */
public class AppActivity extends Activity {
	private static AppActivity sContext = null;

	protected final BeanManager beanManager = new BeanManager();
	private Handler mainHandler;
	private FacebookBean facebookBean;
	private AdMobBean adMobBean;
	/**
	 * True from onResume until onPause; runOnResume checks it to choose between running now and
	 * queueing.
	 */
	private boolean resumed = false;
	/**
	 * Runnables queued while not resumed; they run in the order added at the next onResume.
	 */
	private final ArrayList<Runnable> runOnResumeList = new ArrayList<Runnable>();

	/** The running activity, or null once it is destroyed. */
	public static AppActivity getContext() {
		return sContext;
	}

	public FacebookBean getFacebookBean() {
		return facebookBean;
	}

	public AdMobBean getAdMobBean() {
		return adMobBean;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

	/** Runs r now when the activity is resumed, else at its next resume. */
	public void runOnResume(Runnable r) {
		if (resumed) {
			r.run();
		} else {
			runOnResumeList.add(r);
		}
	}

	/** Runs r after delay ms. Without the engine there is no GL thread: r runs on the main thread. */
	public void runOnGLThreadDelay(Runnable r, int delay) {
		// Needs onCreate to have run first, because mainHandler is only created there.
		mainHandler.postDelayed(r, delay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		// Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
		mainHandler = new Handler(Looper.getMainLooper());
		facebookBean = new FacebookBean();
		adMobBean = new AdMobBean();
		// The order of add is the order beans hear every event: the Facebook bean first, then the
		// AdMob bean.
		beanManager.add(facebookBean);
		beanManager.add(adMobBean);
		// Beans hear onCreate only once both are added and sContext is set, so getContext already
		// returns this activity during their onCreate.
		beanManager.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		beanManager.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set before beans hear onResume and before the queue drains, so a bean or queued runnable
		// that calls runOnResume now runs its work at once instead of queueing it.
		resumed = true;
		beanManager.onResume(this);
		// A copy is taken and the list cleared before running, so the loop never iterates the live
		// list and each queued runnable runs once, in queued order.
		ArrayList<Runnable> pending = new ArrayList<Runnable>(runOnResumeList);
		runOnResumeList.clear();
		for (Runnable r : pending) {
			r.run();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared before beans hear onPause, so work asked for from here on waits for the next
		// resume.
		resumed = false;
		beanManager.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		beanManager.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		beanManager.onDestroy(this);
		// Cleared only while it still points to this instance, so destroying an older activity
		// cannot wipe the reference held by a newer one.
		if (sContext == this) {
			sContext = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		beanManager.onRestart(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		beanManager.onSaveInstanceState(this, outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		beanManager.onRestoreInstanceState(this, savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		beanManager.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		beanManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
