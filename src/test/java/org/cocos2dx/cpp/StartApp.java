/*
 * Checks that start-up registers the activity in AppActivity and AndroidCommon, marks it running
 * and reads the "google play" channel. It also checks that cancelled results for request codes
 * 9002 and 9101 reach the game as an empty firebase login callback and a failed Google services
 * sign-in with code -10001.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qxplay.playcity.bridge.AndroidCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Android starts AppActivity. Also the README's start command: the device log goes to stdout.
 */
public class StartApp extends AppTestBase {
    static {
        // The stream is set in a static block so that log lines reach stdout from the first one
        // the activity writes.
        ShadowLog.stream = System.out;
    }

    @Test
    public void startsAndForwardsResultsToTheSignInHandlers() {
        assertSame(activity, AppActivity._activity);
        assertSame(activity, AndroidCommon.appActivity);
        assertTrue(AppActivity.isRunning);
        assertEquals("google play", Common.getUmengChannel());

        activity.onActivityResult(9002, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(9101, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("firebaseLoginCallback(, , )", Game.calls.get(0));
        assertTrue(Game.calls.get(1).startsWith("HandleSignInWithGoogleServicesComplete(false, "));
        assertTrue(Game.calls.get(1).endsWith(", -10001)"));
    }
}
