/*
 * Declares the lifecycle callbacks a bean receives, each matching an Activity callback and given
 * that Activity, except onRequestPermissionsResult, which gets only the request data. AppActivity
 * forwards each event through its BeanManager, and AppActivityTest shows the beans hear it in the
 * order they were added.
 */
package com.selratra.base.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A part of the game that hears the lifecycle of its Activity. BeanManager hands each event on to
 * every bean it holds.
 */
public interface IBean {
	void onCreate(Activity activity, Bundle savedInstanceState);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onRestart(Activity activity);

	void onSaveInstanceState(Activity activity, Bundle outState);

	void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
