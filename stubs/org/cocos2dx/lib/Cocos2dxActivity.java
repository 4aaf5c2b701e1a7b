/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here. It gives the game a
 * FrameLayout as its root view and runs the work meant for the GL thread on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    /** The root layout: the engine's content view, to which the game adds its own views. */
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /** There is no GL thread: the work is posted to the main thread. */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
