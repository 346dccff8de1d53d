/*
 * Checks that one AdMob interstitial load and show send the game its load events, and send
 * Firebase an impression and a revenue event.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import org.junit.Test;

import java.util.List;

/** Ad loads and shows reach the game as ADMOB_AD_* events and Firebase as impressions. */
public class AdMobAnalyticsTest extends AppTestBase {
    private static final String AD = "\"adPlatform\":\"admob\",\"adType\":\"interstitial\",\"adapter\":\"com.google.ads.mediation.admob.AdMobAdapter\","
            + "\"adId\":\"YOUR_INTERSTITIAL_AD_UNIT_ID_FIRST\",\"currency\":\"\",\"value\":0.0}";

    @Test
    public void adEventsReachTheGameAndFirebase() {
        // The number passed to initPlugin is echoed back to the game as the callbackCPPFunction
        // id, as the rewarded test shows.
        AdMobAdsManager.initPlugin(1);
        idle();
        AdMobAdsManager.loadAdsOnSdk();
        // The interstitial becomes ready at 10000 ms. The first two dispatchEvent calls belong to
        // the earlier video load, hence subList(2, 4).
        idleFor(10000);
        List<String> calls = Game.calls("dispatchEvent");
        assertEquals(asList("dispatchEvent(ADMOB_AD_LOAD, {\"adPlatform\":\"admob\",\"adId\":\"YOUR_INTERSTITIAL_AD_UNIT_ID_FIRST\"})",
                "dispatchEvent(ADMOB_AD_LOAD_SUCCESS, {" + AD + ")"), calls.subList(2, 4));

        Game.calls.clear();
        AdMobAdsManager.showPopAD(Common.EPopAdType_SwitchIn);
        idle();
        // The show sends the same payload as the load success, now as ADMOB_AD_SHOWED. Firebase
        // then gets the impression, with the position name from ADUtils, followed by the revenue
        // event.
        assertEquals(asList("dispatchEvent(ADMOB_AD_SHOWED, {" + AD + ")"), Game.calls("dispatchEvent"));
        assertEquals(asList("logEvent ad_impression {ad_format=interstitial, ad_position=switch_in, "
                + "ad_source=com.google.ads.mediation.admob.AdMobAdapter, ad_unit_id=YOUR_INTERSTITIAL_AD_UNIT_ID_FIRST}",
                "logEvent Ad_Impression_Revenue {value=0.0}"), logs("FirebaseAnalytics"));
    }
}
