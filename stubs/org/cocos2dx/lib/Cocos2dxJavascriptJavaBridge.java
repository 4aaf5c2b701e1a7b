/*
 * Stand-in for the Cocos2d-x engine's bridge to the game script, which is not rebuilt here. There
 * is no script engine: each script line handed to it is logged under its own tag instead.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.d(TAG, script);
    }
}
