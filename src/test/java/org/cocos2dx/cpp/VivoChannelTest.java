/*
 * Puts APP_STORE "vivo" into the application meta-data through Robolectric's package manager
 * shadow before the app starts. It then checks the channel predicates and the contact mail
 * subject. metaData() is shared with TaptapChannelTest.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Channel checks and contact mail on a China channel: the manifest's APP_STORE says "vivo" before the app starts. */
public class VivoChannelTest extends AppTestBase {
    /**
     * Returns the live Bundle held in the shadow's package info, so a put changes what the app
     * reads afterwards.
     */
    static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
    }

    @Override
    public void startApp() {
        metaData().putString("APP_STORE", "vivo");
        super.startApp();
    }

    @Test
    public void vivoIsAChinaChannelReadOnce() {
        assertTrue(Common.isVivoChannel());
        assertTrue(Common.CheckIsChinaChannel());
        assertFalse(Common.isGooglePlayChannel());
        // Changing the meta-data after start leaves getUmengChannel at "vivo", so the channel is
        // expected to be read only once.
        metaData().putString("APP_STORE", "google play");
        assertEquals("vivo", Common.getUmengChannel());
    }

    @Test
    public void contactUsTagsTheVivoChannel() {
        Common.ContactUs("abc");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cooking City (vivo-abc)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
