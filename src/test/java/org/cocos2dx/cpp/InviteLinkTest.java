/*
 * Launches a fresh AppActivity from a VIEW intent for each link, without the AppTestBase start,
 * and checks which links set the parent inviter's Firebase id. The tests accept a link that has
 * both ids, with user_firebase_id after another parameter and before user_yifan_id. Omitting the
 * yifan id, putting the firebase id first, or swapping the two leaves the earlier id in place.
 * Because of that, the id persists across launches within one test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inviter's firebase id comes from the link that opens the app (so no AppTestBase start). */
@RunWith(RobolectricTestRunner.class)
public class InviteLinkTest {

    static void openWith(String link) {
        // setup() carries the activity through create, start and resume with this intent, and
        // idling the main looper runs posted work before anything is checked.
        Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link))).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingLinkGivesParentInviter() {
        openWith("https://example.invalid/?a=1&user_firebase_id=F1&user_yifan_id=Y2");
        assertEquals("F1", Common.GetParentInviterFirebaseID());
        // The dynamic link is the store listing URL for this package, with no inviter data in it.
        assertEquals("https://play.google.com/store/apps/details?id=com.mimenix.cooking.crazy.burger.wala.games",
                Common.CreateFirebaseDynamicLink());
    }

    @Test
    public void linksWithoutBothFlagsLeaveIt() {
        openWith("https://example.invalid/?a=1&user_firebase_id=F0&user_yifan_id=Y0&b=2");
        // A parameter after user_yifan_id does not block the link: F0 becomes the inviter.
        assertEquals("F0", Common.GetParentInviterFirebaseID());
        openWith("https://example.invalid/?a=1&user_firebase_id=F3");
        openWith("https://example.invalid/?user_firebase_id=F4&user_yifan_id=Y4");
        openWith("https://example.invalid/?a=1&user_yifan_id=Y5&user_firebase_id=F5");
        // None of the three later links changed it.
        assertEquals("F0", Common.GetParentInviterFirebaseID());
    }
}
