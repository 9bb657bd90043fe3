// Stand-in for the Cocos engine's script bridge: the engine is not part of this project, so a
// script the Java side would run is only logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static final String TAG = "Cocos2dxJavascriptJavaBridge";

	/**
	 * The engine's evalString is a native method that runs the script and returns an int, while
	 * this one returns void.
	 */
	public static void evalString(String script) {
		Log.i(TAG, script);
	}
}
