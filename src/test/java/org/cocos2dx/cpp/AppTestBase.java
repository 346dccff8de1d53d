/*
 * Base class for the Robolectric tests. Before each test it builds and fully starts AppActivity,
 * runs whatever the startup posted, and empties Game.calls, so each test records only its own
 * calls. Helpers advance the main looper's clock and read logged messages by tag.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts AppActivity as Android does before each test; the game's calls are then made as the game
 * makes them, and its callbacks read from Game.calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // setup() runs create, start, post-create, resume and visible, so both onCreate and
        // onResume have run.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
        // Cleared after idle, so callbacks posted during startup are not seen by the test.
        Game.calls.clear();
    }

    /** Runs what is due on the main looper, which also stands for the GL thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the paused looper's clock forward by millis and runs every task due by then. This is
     * how tests reach delayed loads and retries without waiting in real time.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages logged under tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept; the level and any throwable are dropped.
            messages.add(item.msg);
        }
        return messages;
    }
}
