/*
 * Follows one interstitial from its scheduled load through a show, a refused second show and the
 * delayed reload. It also checks the position names.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.qx.playcity.ad.ADUtils;
import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import org.junit.Test;

/** Interstitial ads join the queue, show and reload. */
public class AdMobInterstitialTest extends AppTestBase {
    private static final int HOME = Common.EPopAdType_Homepage;

    @Test
    public void interstitialLoadsShowsAndReloads() {
        AdMobAdsManager.initPlugin(1);
        idle();
        AdMobAdsManager.loadAdsOnSdk();
        // The first interstitial becomes ready 10000 ms after loadAdsOnSdk, so at 9999 ms nothing
        // can show yet.
        idleFor(9999);
        assertFalse(AdMobAdsManager.CanShowPop(HOME));
        idleFor(1);
        assertTrue(AdMobAdsManager.CanShowPop(HOME));
        Game.calls.clear();

        AdMobAdsManager.showPopAD(HOME);
        idle();
        // A show gives the game two pop results, codes 0 then 1, and uses up the loaded ad.
        assertEquals(asList("pop(0, 0)", "pop(0, 1)"), Game.calls("pop"));
        assertFalse(AdMobAdsManager.CanShowPop(HOME));
        // A second show with no ad loaded answers code 4 at once instead of showing anything.
        AdMobAdsManager.showPopAD(HOME);
        idle();
        assertEquals("pop(0, 4)", Game.calls.get(Game.calls.size() - 1));

        idleFor(1999); // the next load starts 2 s after the ad showed
        assertFalse(AdMobAdsManager.CanShowPop(HOME));
        idleFor(1);
        assertTrue(AdMobAdsManager.CanShowPop(HOME));
    }

    @Test
    public void positionNames() {
        // 6 matches none of the constants, so it falls through to "unknown".
        assertEquals(asList("homepage", "self", "others", "node_before", "node_after", "switch_in", "unknown"),
                asList(ADUtils.GetPopAdPosStr(Common.EPopAdType_Homepage), ADUtils.GetPopAdPosStr(Common.EPopAdType_Self),
                        ADUtils.GetPopAdPosStr(Common.EPopAdType_Others), ADUtils.GetPopAdPosStr(Common.EPopAdType_NodeBefore),
                        ADUtils.GetPopAdPosStr(Common.EPopAdType_NodeAfter), ADUtils.GetPopAdPosStr(Common.EPopAdType_SwitchIn),
                        ADUtils.GetPopAdPosStr(6)));
    }
}
