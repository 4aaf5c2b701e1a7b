package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does and reads what the jobs log, script lines included. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected AppActivity activity;

    /** Creates, starts and resumes the activity, then lets the main thread deliver every answer. */
    protected void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The lines the game script was handed through the engine's bridge. */
    protected static List<String> scriptLines() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }
}
