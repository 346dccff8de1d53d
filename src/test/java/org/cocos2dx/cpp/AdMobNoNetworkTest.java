/*
 * Runs every AdMob format with no active network, so each load fails. It records each failure's ad
 * type and time in 100 ms steps up to two minutes, then checks the retry schedule, the alternation
 * between interstitial units, and that nothing can show afterwards.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Rewarded, interstitial and splash ads without network: each format retries on its schedule and stops after four failures. */
public class AdMobNoNetworkTest extends AppTestBase {
    @Test
    public void failedLoadsRetryThenStopAndNothingShows() {
        // Setting the active network to null is what makes every load in this test fail.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdMobAdsManager.initPlugin(1);
        idle();
        AdMobAdsManager.loadAdsOnSdk();
        // The first video failure arrives within 800 ms, with empty adapter and adId fields.
        assertEquals("dispatchEvent(ADMOB_AD_LOAD_FAILED, {\"adPlatform\":\"admob\",\"adType\":\"video\",\"adapter\":\"\",\"adId\":\"\",\"currency\":\"\",\"value\":0.0})",
                failuresUntil(800).get(0));

        List<String> failed = new ArrayList<>();
        // A failure found in a step is labelled with the step's end time, so @3800 means it
        // happened after 3700 ms and by 3800 ms.
        for (int ms = 900; ms <= 120000; ms += 100) {
            for (String call : failuresUntil(100)) {
                // Each call string ends with ')', so the JSON payload runs from the first '{' to
                // the second-to-last character.
                failed.add(JSON.parseObject(call.substring(call.indexOf('{'), call.length() - 1)).getString("adType") + "@" + ms);
            }
        }
        // Video retries every 3 s after its first failure at 800. Interstitial fails at 10000,
        // then after gaps of 7, 12 and 17 s. Splash fails at 20000, then after gaps of 9, 14 and
        // 19 s. Each format fails four times in total.
        assertEquals(asList("video@3800", "video@6800", "video@9800", "interstitial@10000", "interstitial@17000",
                "splash@20000", "interstitial@29000", "splash@29000", "splash@43000", "interstitial@46000",
                "splash@62000"), failed);
        // Every failure had its own load event; the extra one is the first video failure,
        // collected before the loop.
        assertEquals(failed.size() + 1, Game.calls("dispatchEvent(ADMOB_AD_LOAD,").size());
        // a failed interstitial unit is retried on the other one
        List<String> interstitialIds = new ArrayList<>();
        for (String call : Game.calls("dispatchEvent(ADMOB_AD_LOAD,")) {
            String adId = JSON.parseObject(call.substring(call.indexOf('{'), call.length() - 1)).getString("adId");
            if (adId.contains("INTERSTITIAL")) interstitialIds.add(adId);
        }
        assertEquals(asList("YOUR_INTERSTITIAL_AD_UNIT_ID_FIRST", "YOUR_INTERSTITIAL_AD_UNIT_ID_BACKUP",
                "YOUR_INTERSTITIAL_AD_UNIT_ID_FIRST", "YOUR_INTERSTITIAL_AD_UNIT_ID_BACKUP"), interstitialIds);

        Game.calls.clear();
        // Once retries stop nothing is loaded, so all three checks are false.
        assertFalse(AdMobAdsManager.canPlayVideo() || AdMobAdsManager.CanShowPop(0) || AdMobAdsManager.hasSplash());
        AdMobAdsManager.playVideoAD();
        AdMobAdsManager.showPopAD(0);
        AdMobAdsManager.playSplashAD();
        idle();
        // With nothing loaded, pop and splash each answer code 4, while playVideoAD sends the game
        // nothing.
        assertEquals(asList("pop(0, 4)", "splash(0, 4)"), Game.calls);
    }

    /** Moves time on by ms and gives the load failures the game was told of in that time. */
    private static List<String> failuresUntil(long ms) {
        // Counting before the step and slicing after it keeps only that step's new failures, since
        // Game.calls keeps growing.
        int before = Game.calls("dispatchEvent(ADMOB_AD_LOAD_FAILED").size();
        idleFor(ms);
        List<String> all = Game.calls("dispatchEvent(ADMOB_AD_LOAD_FAILED");
        return all.subList(before, all.size());
    }
}
