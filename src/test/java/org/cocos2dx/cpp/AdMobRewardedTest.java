/*
 * Follows the rewarded video from init through its first load, one play, and the reload one second
 * later.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import org.junit.Test;

/** The game initialises AdMob, loads and plays a rewarded video. */
public class AdMobRewardedTest extends AppTestBase {
    @Test
    public void rewardedVideoLoadsPlaysAndReloads() {
        AdMobAdsManager.initPlugin(7);
        idle();
        // initPlugin answers the game through callbackCPPFunction with the id it was given and an
        // empty object.
        assertEquals(asList("callbackCPPFunction(7, {})"), Game.calls);

        AdMobAdsManager.loadAdsOnSdk();
        // The video load is due 800 ms after loadAdsOnSdk, so at 799 ms only the init callback has
        // been recorded.
        idleFor(799);
        assertEquals(1, Game.calls.size());
        idleFor(1);
        assertTrue(Game.calls.get(1).startsWith("dispatchEvent(ADMOB_AD_LOAD, "));
        assertTrue(Game.calls.get(2).startsWith("dispatchEvent(ADMOB_AD_LOAD_SUCCESS, "));
        assertTrue(AdMobAdsManager.canPlayVideo());

        AdMobAdsManager.playVideoAD();
        idle();
        // One play gives the game codes 0, 3 and 1, in that order, and uses up the ad.
        assertEquals(asList("video(0, 0)", "video(0, 3)", "video(0, 1)"), Game.calls("video"));
        assertFalse(AdMobAdsManager.canPlayVideo());
        // The next video is ready 1000 ms after the play finished, not at 999 ms.
        idleFor(999);
        assertFalse(AdMobAdsManager.canPlayVideo());
        idleFor(1);
        assertTrue(AdMobAdsManager.canPlayVideo());
    }
}
