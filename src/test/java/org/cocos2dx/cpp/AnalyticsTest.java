/*
 * Checks how AnalyticsManager sends events to Facebook's AppEventsLogger and to Firebase
 * Analytics. It covers bad JSON, summed values, the Facebook switch, when Facebook debug turns on,
 * where the advertising id comes from, and that crash keys reach Crashlytics. Each test reads the
 * device log by tag after it has been cleared.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Analytics and crash keys: what Facebook, Firebase and Crashlytics record in the device log. */
public class AnalyticsTest extends AppTestBase {
    /**
     * Parameters travel as a JSON array of key and value objects; this one becomes level=3.
     */
    static final String LVL = "[{\"key\":\"level\",\"value\":\"3\"}]";

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    static List<String> fb() { return logs("AppEventsLogger"); }

    static List<String> firebase() { return logs("FirebaseAnalytics"); }

    @Test
    public void eventsReachFacebookAndFirebase() {
        AnalyticsManager.setFBAnalyticActive(true);
        // A plain event goes to Facebook only; Firebase sees only the parameter event.
        AnalyticsManager.AnalysisEvent("e");
        AnalyticsManager.AnalysisParmsEvent("lvl", LVL, "", "[]");
        assertEquals(List.of("logEvent e", "logEvent lvl {level=3}"), fb());
        assertEquals(List.of("logEvent lvl {level=3}"), firebase());
    }

    @Test
    public void paramsSumsAndBadJson() {
        AnalyticsManager.setFBAnalyticActive(true);
        // Unparsable JSON, or an array of non-objects, drops the event for both loggers rather
        // than sending it without parameters.
        AnalyticsManager.AnalysisParmsEvent("bad", "[{", "", "[]");
        AnalyticsManager.AnalysisParmsEvent("bad", "[1]", "", "[]");
        AnalyticsManager.AnalysisSumParmsEvent("bad", "{", "", "[]", 1);
        assertEquals(List.of(), fb());
        assertEquals(List.of(), firebase());

        // An empty parameter list still reaches Firebase with an empty bundle, but Facebook gets
        // nothing.
        AnalyticsManager.AnalysisParmsEvent("none", "[]", "", "[]");
        AnalyticsManager.AnalysisLevelStartEvent("s", LVL, "", "[]");
        AnalyticsManager.AnalysisLevelSuccessEvent("w", LVL, "", "[]");
        AnalyticsManager.AnalysisLevelFailedEvent("f", LVL, "", "[]");
        // AnalysisSumEvent gives Facebook the sum without the parameters, and gives Firebase
        // nothing.
        AnalyticsManager.AnalysisSumEvent("e", LVL, 3);
        // Facebook keeps the parameter named value (9) beside valueToSum 2.5. For Firebase, the
        // sum replaces that parameter, giving {level=3, value=2.5}.
        AnalyticsManager.AnalysisSumParmsEvent("e", "[{\"key\":\"value\",\"value\":\"9\"},"
                + "{\"key\":\"level\",\"value\":\"3\"}]", "", "[]", 2.5);
        // With no parameters, Firebase still gets the sum as value=4.0, while Facebook logs
        // nothing.
        AnalyticsManager.AnalysisSumParmsEvent("z", "[]", "", "[]", 4);
        // Logs a purchase event with no parameters, to Firebase only.
        AnalyticsManager.FirebasePurchaseLogEvent();
        assertEquals(List.of("logEvent s {level=3}", "logEvent w {level=3}", "logEvent f {level=3}",
                "logEvent e valueToSum=3.0", "logEvent e valueToSum=2.5 {level=3, value=9}"), fb());
        assertEquals(List.of("logEvent none {}", "logEvent s {level=3}", "logEvent w {level=3}",
                "logEvent f {level=3}", "logEvent e {level=3, value=2.5}", "logEvent z {value=4.0}",
                "logEvent purchase {}"), firebase());

        // With the Facebook switch off, Facebook gains nothing (still 5 entries) while Firebase
        // keeps logging; the new event is Firebase's eighth entry.
        AnalyticsManager.setFBAnalyticActive(false);
        AnalyticsManager.AnalysisEvent("off");
        AnalyticsManager.AnalysisSumEvent("off", "[]", 1);
        AnalyticsManager.AnalysisParmsEvent("on", LVL, "", "[]");
        assertEquals(5, fb().size());
        assertEquals("logEvent on {level=3}", firebase().get(7));
    }

    @Test
    public void debugOnlyWhenFacebookActiveAndAdvertisingId() {
        // Debug turns on only when requested while Facebook is active. Requesting it before
        // activation, or turning it off, logs nothing.
        AnalyticsManager.setFBAnalyticActive(false);
        AnalyticsManager.setAnalysisDebug(true);
        AnalyticsManager.setFBAnalyticActive(true);
        AnalyticsManager.setAnalysisDebug(false);
        assertEquals(List.of(), logs("FacebookSdk"));
        AnalyticsManager.setAnalysisDebug(true);
        assertEquals(List.of("setIsDebugEnabled true"), logs("FacebookSdk"));

        // With no advertising_id in secure settings the result is an empty string, not null; once
        // one is stored it is returned as is.
        assertEquals("", AnalyticsManager.GetGoogleGAID());
        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "ad-1");
        assertEquals("ad-1", AnalyticsManager.GetGoogleGAID());
    }

    @Test
    public void crashKeysReachCrashlytics() {
        AnalyticsManager.SetCrashlyIntValue("k", 5);
        AnalyticsManager.SetCrashlyStringValue("k", "v");
        // Each key is logged together with the type of the setter that was used.
        assertEquals(List.of("setCustomKey k=5 (int)", "setCustomKey k=v (String)"), logs("FirebaseCrashlytics"));
    }
}
