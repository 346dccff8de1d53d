/*
 * Checks that GetFirebaseToken puts the Firebase installation token on the clipboard and shows a
 * toast. The expected value is fetched again with forceRefresh false, so both reads must see the
 * same token.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.google.firebase.installations.FirebaseInstallations;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The installation token goes to the clipboard, with a toast. */
public class FirebaseTokenTest extends AppTestBase {
    @Test
    public void tokenIsCopiedAndToasted() {
        Common.GetFirebaseToken();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FirebaseInstallations.getInstance().getToken(false).getResult().getToken(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is compared exactly, character for character.
        assertEquals("FirebaseToken已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }
}
