/*
 * Posts notifications through GameNotification.doNotify and inspects them in the shadow
 * NotificationManager. It checks the channel, title and text, the icons, auto-cancel, and the
 * PendingIntent that reopens AppActivity. The id given to doNotify is both the id the notification
 * is posted under and the NotificationId extra of its tap intent, so two notifications must keep
 * separate intents.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.mimenix.cooking.crazy.burger.wala.games.R;

import org.junit.Test;

/** A local notification that reopens AppActivity. */
public class LocalNotificationTest extends AppTestBase {

    private Intent tap(Notification notification) {
        // Reads back the Intent saved in the notification's content PendingIntent without sending
        // it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void postsANotificationThatReopensTheGame() {
        // Id 7 is used both to fetch the notification and as the extra checked in its tap intent.
        GameNotification.doNotify(activity, activity.getPackageName(), "tick", "Title", "Text", 7);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(7);
        // The channel must exist in the manager as well as be named on the notification, so
        // doNotify creates it as well as posting.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("cookingcity_channel_id_notification", notification.getChannelId());
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_name, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // Auto-cancel is a bit flag, so it is tested with a mask rather than equality.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent tap = tap(notification);
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // Each extra is read with a default that would fail the check, so an absent extra cannot
        // pass.
        assertTrue(tap.getBooleanExtra("ForNotification", false));
        assertEquals(7, tap.getIntExtra("NotificationId", 0));
    }

    @Test
    public void eachNotificationReopensWithItsOwnId() {
        // If both taps carried the same id, the first notification would reopen the game as if it
        // were the second.
        GameNotification.doNotify(activity, activity.getPackageName(), "a", "A", "a", 7);
        GameNotification.doNotify(activity, activity.getPackageName(), "b", "B", "b", 8);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(7, tap(shadowOf(manager).getNotification(7)).getIntExtra("NotificationId", 0));
        assertEquals(8, tap(shadowOf(manager).getNotification(8)).getIntExtra("NotificationId", 0));
    }
}
