/*
 * Checks, on the "google play" channel, how ad network names map to codes and how comment and
 * UpdateAppVersion reach in-app review or the store page. It also checks how links and the app
 * settings page open. opened() and handles() are shared with TaptapChannelTest: opened() pops the
 * next ACTION_VIEW intent, and handles() makes Robolectric's package manager resolve a URL to an
 * app.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Ad network codes, the store page and review, and links and settings, on "google play". */
public class StoreAndLinksTest extends AppTestBase {
    /**
     * Reads from AppActivity._activity rather than an instance field, so other test classes can
     * call it statically.
     */
    static String opened() {
        Intent intent = shadowOf(AppActivity._activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    static void handles(String url) {
        // A ResolveInfo with a package name and an activity name is enough for the package manager
        // to report the URL as handled.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "some.app";
        app.activityInfo.name = "some.app.Viewer";
        shadowOf(AppActivity._activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
    }

    @Test
    public void adNetworkNamesMapToTheirCodes() {
        // Matching is not plain equality. "AdMob" and "admob_native" share code 0, while
        // "adtt_test" and "adtt" get 32 and 42, and "ironsource" and "IronSrc" get 31 and 26.
        assertEquals(0, Common.GetAdPlatformType("AdMob"));
        assertEquals(0, Common.GetAdPlatformType("admob_native"));
        assertEquals(32, Common.GetAdPlatformType("adtt_test"));
        assertEquals(42, Common.GetAdPlatformType("adtt"));
        assertEquals(31, Common.GetAdPlatformType("ironsource"));
        assertEquals(26, Common.GetAdPlatformType("IronSrc"));
        assertEquals(47, Common.GetAdPlatformType("adyoudao"));
    }

    @Test
    public void commentRunsTheInAppReview() {
        Common.comment(true);
        idle();
        // The review flow is seen only through PlayReview log lines. The launch line names the
        // activity class, and no store intent may start.
        List<ShadowLog.LogItem> review = ShadowLog.getLogsForTag("PlayReview");
        String pkg = activity.getPackageName();
        assertEquals("requestReviewFlow " + pkg, review.get(0).msg);
        assertEquals("launchReviewFlow " + pkg + " from " + AppActivity.class.getName(), review.get(1).msg);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storePageOpensWithoutReviewAndForUpdates() {
        String page = "market://details?id=" + activity.getPackageName();
        Common.comment(false);
        assertEquals(page, opened());
        Common.UpdateAppVersion();
        assertEquals(page, opened());
        // Neither comment(false) nor UpdateAppVersion requests the review flow.
        assertTrue(ShadowLog.getLogsForTag("PlayReview").isEmpty());
    }

    @Test
    public void openUrlPrefersTheAppLinkWhenHandled() {
        // With no app resolving the app link, the web URL opens. Once handles registers the app
        // link, it wins. An empty app link falls back to the web URL.
        Common.openUrl("https://example.invalid/page", "fb://page/1");
        assertEquals("https://example.invalid/page", opened());
        handles("fb://page/1");
        Common.openUrl("https://example.invalid/page", "fb://page/1");
        assertEquals("fb://page/1", opened());
        Common.openUrl("https://example.invalid/page", "");
        assertEquals("https://example.invalid/page", opened());
    }

    @Test
    public void pagesAndSettingsOpen() {
        Common.shareToFacebook();
        assertEquals("https://www.facebook.com/ExampleGamePage/", opened());
        Common.shareToWeibo();
        assertEquals("https://weibo.com/1000000000", opened());
        handles("sinaweibo://userinfo?uid=1000000000");
        Common.shareToWeibo();
        assertEquals("sinaweibo://userinfo?uid=1000000000", opened());
        Common.getPrivacyPolicy();
        assertEquals("https://www.apple.com/legal/privacy/en-ww/", opened());
        Common.getInstruction();
        assertEquals("https://www.apple.com/legal/internet-services/terms/site.html", opened());

        // The settings intent is read directly, because opened() would fail its ACTION_VIEW check.
        Common.GoToAppSystemSetting();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
