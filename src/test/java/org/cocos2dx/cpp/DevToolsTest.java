/*
 * Checks that toasts, alerts and the CTLogger and fineboost logs appear only while Common's dev
 * flag is on, and that turning the flag off again silences them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Toasts, alerts and the dev logs only in dev builds. */
public class DevToolsTest extends AppTestBase {

    /**
     * True when any message under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void devBuildShowsToastsAlertsAndLogs() {
        Common.setGameIsDev(true);
        Common.ShowToast("hi", "", 2.5f);
        idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // 2.5 gives a long toast and 1.9 a short one, so the cut-off lies above 1.9 and at or
        // below 2.5.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Common.ShowToast("short", "", 1.9f);
        idle();
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // The alert carries the given title and message and a positive button labelled Ok.
        Common.ShowAlert("Title", "Message");
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Title", shadowOf(alert).getTitle().toString());
        assertEquals("Message", shadowOf(alert).getMessage().toString());
        assertEquals("Ok", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Logging in with the id "nobody" logs a failed login under fineboost.
        Common.LogoutYiFan();
        Common.LoginYiFanForId("nobody");
        idle();
        assertTrue(logged("CTLogger", "LogoutYiFan"));
        assertTrue(logged("fineboost", "login failed"));
    }

    @Test
    public void releaseBuildShowsNothingAndStaysQuiet() {
        // The flag is switched on and then off, so the test proves that clearing it takes effect,
        // not just the default value.
        Common.setGameIsDev(true);
        Common.setGameIsDev(false);
        // Cleared after the flag changes, so only what the calls below log is checked.
        ShadowLog.clear();
        Common.ShowToast("hi", "", 2.5f);
        Common.ShowAlert("Title", "Message");
        Common.LogoutYiFan();
        Common.LoginYiFanForId("nobody");
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowLog.getLogsForTag("CTLogger").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("fineboost").isEmpty());
    }
}
