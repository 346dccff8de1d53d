/*
 * Drives the share and contact calls of Common on the "google play" channel and inspects the
 * intents they start through Robolectric's activity shadow. Every share is expected as a chooser
 * wrapping an ACTION_SEND intent, which sent() unwraps. File shares must carry a content URI from
 * the app's fileprovider authority with read permission granted. Nothing may start while the
 * activity is paused.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Sharing and contact on the "google play" channel. */
public class ShareContactTest extends AppTestBase {
    /**
     * Pops the next started activity, so each call consumes one intent. If nothing was started,
     * the call fails with a NullPointerException on getAction.
     */
    private Intent sent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        return intent;
    }

    /**
     * Creates an empty file at the path, truncating any existing one, so the share code finds it
     * present. It throws if the directory is missing.
     */
    private static File file(String path) throws Exception {
        new FileOutputStream(path).close();
        return new File(path);
    }

    @Test
    public void sendTxtSharesTheText() {
        Common.sendTxt("hello");
        Intent intent = sent();
        assertEquals("text/plain", intent.getType());
        assertEquals("hello", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void filesAreSentOnlyWhenTheyExist() throws Exception {
        // The expected URIs name the provider root, "common" or "external", followed by the path
        // relative to that root, as FileProvider.getUriForFile builds them.
        String provider = "content://" + activity.getPackageName() + ".fileprovider/";
        Common.sendFile(file(Common.getSDCardPath("save.json")).getPath());
        Intent intent = sent();
        assertEquals("application/json", intent.getType());
        assertEquals(Uri.parse(provider + "common/save.json"), intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A directory, a missing file and a missing image must each start nothing. The single
        // assertNull covers all three, because getNextStartedActivity would return whichever one
        // had started.
        Common.sendFile(activity.getFilesDir().getPath());
        Common.sendFile(activity.getFilesDir() + "/missing.json");
        Common.sendImageFile(activity.getFilesDir() + "/missing.png");
        assertNull(shadowOf(activity).getNextStartedActivity());

        file(Common.getSDCardPath("shot.png"));
        Common.sendImageFile(Common.getSDCardPath("shot.png"));
        intent = sent();
        assertEquals("image/*", intent.getType());
        assertEquals(Uri.parse(provider + "common/shot.png"),
                intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareAndEmailCarryTheStoreLink() {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Common.share();
        Intent intent = sent();
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        // No photo file is created here, yet sendEmail is still expected to start an intent
        // carrying its URI.
        Common.sendEmail(new File(Environment.getExternalStorageDirectory(), "photo.jpg").getPath());
        intent = sent();
        assertEquals("image/jpg", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        assertEquals(Uri.parse("content://" + activity.getPackageName() + ".fileprovider/external/photo.jpg"),
                intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void nothingStartsWhileNotRunning() throws Exception {
        // After pause, every share and contact call, including the clipboard-and-toast path of
        // ContactUsWithMoreInfo, must start no activity and show no toast, even once posted work
        // has run.
        controller.pause();
        Common.sendTxt("hello");
        Common.sendFile(file(activity.getFilesDir() + "/save.json").getPath());
        Common.sendImageFile(file(Common.getSDCardPath("shot.png")).getPath());
        Common.sendEmail("/sdcard/photo.jpg");
        Common.ContactUs("abc");
        Common.ContactUsWithMoreInfo("abc", "body");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void contactUsMailsSupportWithTheChannelTag() {
        Common.ContactUs("abc");
        Intent intent = sent();
        assertEquals("message/rfc822", intent.getType());
        assertArrayEquals(new String[]{"support@studio.example"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject puts the channel and the tag argument, joined by a hyphen, in parentheses
        // after the app title.
        assertEquals("Cooking City (google play-abc)", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void contactUsWithMoreInfoCopiesTheBody() {
        Common.ContactUsWithMoreInfo("abc", "body");
        // The clipboard copy and the toast are checked only after idle, so they are expected from
        // posted work. Here the support address goes in CC, not in EXTRA_EMAIL.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("body", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("The message content has been copied to the clipboard", ShadowToast.getTextOfLatestToast());
        Intent intent = sent();
        assertEquals("Cooking City (google play-abc)", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"support@studio.example"}, intent.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("body", intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
