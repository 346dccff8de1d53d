/*
 * Checks that GetStringFromClipboard gives the game the clipboard text at once when there is some,
 * or polls until a clip appears or time runs out. Also checks that CopyToClipboard sets the clip.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;

import org.junit.Test;

import java.util.Arrays;

/** The clipboard's text reaches the game, at once or by polling, "" when none. */
public class ClipboardTest extends AppTestBase {

    private ClipboardManager clipboard() {
        return activity.getSystemService(ClipboardManager.class);
    }

    @Test
    public void readsAndCopiesText() {
        clipboard().setPrimaryClip(ClipData.newPlainText("l", "hello"));
        // With a clip present the answer is synchronous, so it is recorded before any idle.
        Common.GetStringFromClipboard();
        assertEquals(Arrays.asList("HandleGetStringFromClipboard(hello)"), Game.calls);

        Common.CopyToClipboard("x");
        // Copying is posted, so the looper must run before the clip can be read back.
        idle();
        assertEquals("x", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pollsUntilAClipAppearsOrTimeRunsOut() {
        Common.GetStringFromClipboard();
        // Polling finds nothing for 3 s; a clip set later is picked up within 500 ms.
        idleFor(3000);
        assertTrue(Game.calls.isEmpty());
        clipboard().setPrimaryClip(ClipData.newPlainText("l", "late"));
        idleFor(500);
        assertEquals(Arrays.asList("HandleGetStringFromClipboard(late)"), Game.calls);

        Game.calls.clear();
        clipboard().clearPrimaryClip();
        Common.GetStringFromClipboard();
        // With no clip, polling gives up at 10500 ms and sends an empty string; at 10499 ms
        // nothing has been sent yet.
        idleFor(10_499);
        assertTrue(Game.calls.isEmpty());
        idleFor(1);
        assertEquals(Arrays.asList("HandleGetStringFromClipboard()"), Game.calls);
        // After giving up, polling stops: 20 more seconds add no call.
        idleFor(20_000);
        assertEquals(1, Game.calls.size());
    }
}
