/*
 * Plays a rewarded ad twice before any reload, so the second play fails. The dismissal and the
 * failure each request a new ad, and one is ready a second later.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import org.junit.Test;

/** A rewarded ad that fails to show gives the game 4, and a new ad is requested. */
public class AdMobVideoShowFailureTest extends AppTestBase {
    @Test
    public void playingTheSameAdTwiceFailsAndReloads() {
        AdMobAdsManager.initPlugin(1);
        idle();
        AdMobAdsManager.loadAdsOnSdk();
        idleFor(800);
        Game.calls.clear();

        AdMobAdsManager.playVideoAD();
        AdMobAdsManager.playVideoAD(); // the same ad again: the SDK refuses to show it twice
        idle();
        // The first play's codes 0, 3 and 1 all come before the second play's 4, so the plays are
        // answered in the order they were called.
        assertEquals(asList("video(0, 0)", "video(0, 3)", "video(0, 1)", "video(0, 4)"), Game.calls("video"));
        assertFalse(AdMobAdsManager.canPlayVideo());

        // Both reloads fall within the next 1000 ms.
        idleFor(1000);
        // one request after the dismissal, one after the failure
        assertEquals(2, Game.calls("dispatchEvent(ADMOB_AD_LOAD,").size());
        assertTrue(AdMobAdsManager.canPlayVideo());
    }
}
