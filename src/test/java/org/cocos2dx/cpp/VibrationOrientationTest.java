/*
 * Checks vibration patterns through Robolectric's ShadowVibrator and haptic feedback through the
 * HapticDevice shadow installed by @Config. It also checks that display rotations become
 * AppActivity._orientation and a game call carrying a code for each rotation.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.view.HapticFeedbackConstants;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;

/** Vibration and haptics, and orientation. */
@Config(shadows = VibrationOrientationTest.HapticDevice.class)
public class VibrationOrientationTest extends AppTestBase {
    /** Robolectric has no vibrator manager service: this records the haptic feedback reaching it. */
    @Implements(className = "android.os.SystemVibratorManager", isInAndroidSdk = false)
    public static class HapticDevice {
        /**
         * Static fields let the test read what the shadow instance recorded; -1 means no feedback
         * yet.
         */
        static int effect = -1;
        static boolean always;

        @Implementation
        protected void performHapticFeedback(int constant, boolean always, String reason, boolean fromIme) {
            effect = constant;
            HapticDevice.always = always;
        }
    }

    @Test
    public void vibratesAndGivesHapticFeedbackOnTheGlView() {
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        // The first four arguments become the pattern and the last one the repeat index, where -1
        // means play once, as in Vibrator.vibrate.
        Common.RunVibrator(0, 100, 50, 100, -1);
        assertArrayEquals(new long[]{0, 100, 50, 100}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        assertTrue(vibrator.isVibrating());
        Common.StopVibrator();
        assertFalse(vibrator.isVibrating());
        assertTrue(vibrator.isCancelled());

        assertTrue(Common.IsSupportVibrateAction());
        Common.VibrateActionHeavy();
        idle();
        assertEquals(HapticFeedbackConstants.LONG_PRESS, HapticDevice.effect);
        assertTrue(HapticDevice.always);
        Common.VibrateActionLight();
        idle();
        assertEquals(HapticFeedbackConstants.CLOCK_TICK, HapticDevice.effect);
        // Medium shares CLOCK_TICK with light; only heavy maps to LONG_PRESS.
        Common.VibrateActionMedium();
        idle();
        assertEquals(HapticFeedbackConstants.CLOCK_TICK, HapticDevice.effect);
    }

    private void turn(int rotation) {
        // The values are Surface rotation constants: 1 is 90 degrees, 2 is 180 and 3 is 270. idle
        // lets the app react to the change.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
        idle();
    }

    @Test
    public void turningTheDeviceTellsTheGame() {
        turn(1);
        assertEquals(90, AppActivity._orientation);
        assertTrue(Common.IsScreenLandscapeLeft());
        // Rotation 1 gives orientation 90 and game code 2, the only case that counts as
        // landscape-left.
        assertEquals(Arrays.asList("HandleAndroidScreenOrientation(2)"), Game.calls);
    }

    @Test
    public void eachRotationHasItsCode() {
        // The test starts from rotation 1 and clears the calls so that rotation 0 at the end is a
        // real change. The trace is 3 to 270 and code 1, then 2 to 180 and code 4, then 0 to 0 and
        // code 3.
        turn(1);
        Game.calls.clear();
        for (int rotation : new int[]{3, 2, 0}) {
            turn(rotation);
            assertEquals(rotation * 90, AppActivity._orientation);
            assertFalse(Common.IsScreenLandscapeLeft());
        }
        assertEquals(Arrays.asList("HandleAndroidScreenOrientation(1)", "HandleAndroidScreenOrientation(4)",
                "HandleAndroidScreenOrientation(3)"), Game.calls);
    }
}
