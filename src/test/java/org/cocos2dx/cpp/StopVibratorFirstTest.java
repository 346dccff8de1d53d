/*
 * Checks that StopVibrator, called while the static vibrator state is untouched, cancels nothing
 * on the system vibrator.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import org.junit.Test;

/** StopVibrator before any RunVibrator (fresh static state) does nothing. */
public class StopVibratorFirstTest extends AppTestBase {
    @Test
    public void stopBeforeAnyRunDoesNothing() {
        Common.StopVibrator();
        assertFalse(shadowOf(activity.getSystemService(Vibrator.class)).isCancelled());
    }
}
