/*
 * Checks that Common's channel, device, version and locale queries report what the Robolectric
 * device and the JVM defaults give, on a build whose channel is "google play". Each test uses the
 * AppTestBase activity. Some tests change the shadowed ActivityManager or ConnectivityManager, or
 * the process-wide default time zone and locale, and then ask Common again. This shows those
 * queries read the current state on every call rather than a value kept from start-up.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The channel on "google play", and device, version and locale. */
public class DeviceInfoTest extends AppTestBase {
    @Test
    public void googlePlayChannelIsGlobal() {
        assertEquals("google play", Common.getUmengChannel());
        assertTrue(Common.isGooglePlayChannel());
        // Exactly one channel predicate may hold, so the four others are ORed and must all be
        // false together.
        assertFalse(Common.isGooglePCChannel() || Common.isVivoChannel() || Common.isAmazonChannel() || Common.isTaptapChannel());
        assertFalse(Common.CheckIsChinaChannel());
    }

    @Test
    public void deviceAndVersionAreRead() {
        assertTrue(Common.isPhone());
        assertFalse(Common.isPad());
        assertFalse(Common.IsNotchFullScreen());
        assertFalse(Common.isBelowAndroidN());
        assertEquals("3.0", Common.GetGameVersion());
        // The expected version name and code are fixed for this build and change whenever the
        // build's version does.
        assertEquals(32515086, Common.GetGameVersionCode());
        assertEquals(activity.getPackageName(), Common.GetPackageName());
        assertEquals(Build.MODEL, Common.GetSystemDevice());
        assertEquals("android" + Build.VERSION.RELEASE, Common.GetSystemVersion());
        // Two calls must agree: the pseudo id is stable between calls, although its value is not
        // fixed by the test.
        assertEquals(Common.getUniquePsuedoID(), Common.getUniquePsuedoID());
        assertFalse(Common.isVivoFoldableDevice());
        assertFalse(Common.isHarmonyOS());
        // With no area code or online parameters available, both queries give an empty string, not
        // null.
        assertEquals("", Common.getAreaCode());
        assertEquals("", Common.getOnlineParam("key"));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsAPad() {
        assertTrue(Common.isPad());
        assertFalse(Common.isPhone());
    }

    @Test
    public void backgroundAndNetworkFollowTheDevice() {
        // Before any process list is set, the app counts as foreground.
        assertFalse(Common.isAppOnBackground());
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        // Marking the process named after the package as IMPORTANCE_CACHED is enough to make
        // isAppOnBackground true.
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(List.of(app));
        assertTrue(Common.isAppOnBackground());

        assertTrue(Common.isInternetConnect());
        assertTrue(Common.IsNetworkReachability());
        // With a null active network info, both network checks turn false, so both follow
        // ConnectivityManager's active network.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Common.isInternetConnect());
        assertFalse(Common.IsNetworkReachability());
    }

    @Test
    public void timeZoneAndLocale() {
        for (String zone : new String[]{"Asia/Shanghai", "Asia/Urumqi", "Asia/Hong_Kong", "Europe/Paris"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
            assertEquals(zone, Common.GetTimeZone());
            // Only Asia/Shanghai counts as the China time zone: Urumqi, Hong_Kong and Paris all
            // give false. The zone name is the assert message, so a failure shows which zone
            // failed.
            assertEquals(zone, zone.equals("Asia/Shanghai"), Common.IsChinaTimeZone());
        }
        // IsChinaLocale follows the country, not the language: en-CN counts as China while zh-TW
        // does not. GetLocale gives the country code and GetSystemLanguage gives the language
        // code.
        Locale.setDefault(Locale.forLanguageTag("en-CN"));
        assertTrue(Common.IsChinaLocale());
        assertEquals("CN", Common.GetLocale());
        assertEquals("en", Common.GetSystemLanguage());
        Locale.setDefault(Locale.forLanguageTag("zh-TW"));
        assertFalse(Common.IsChinaLocale());
        assertEquals("TW", Common.GetLocale());
        assertEquals("zh", Common.GetSystemLanguage());
    }
}
