/*
 * Follows the app-open ad: it first becomes ready 20 s after loadAdsOnSdk, plays once, refuses a
 * second play, and is reloaded after its dismissal.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import org.junit.Test;

/** An app-open (splash) ad loads, plays and reloads after its dismissal. */
public class AdMobSplashTest extends AppTestBase {
    @Test
    public void splashLoadsPlaysAndReloads() {
        AdMobAdsManager.initPlugin(1);
        idle();
        AdMobAdsManager.loadAdsOnSdk();
        idleFor(19999);
        assertFalse(AdMobAdsManager.hasSplash());
        idleFor(1);
        assertTrue(AdMobAdsManager.hasSplash());

        AdMobAdsManager.playSplashAD();
        idle();
        // The play gives codes 0 and 1, and hasSplash turns false at once.
        assertEquals(asList("splash(0, 0)", "splash(0, 1)"), Game.calls("splash"));
        assertFalse(AdMobAdsManager.hasSplash());
        AdMobAdsManager.playSplashAD();
        idle();
        // With no ad left, the second play answers code 4.
        assertEquals("splash(0, 4)", Game.calls.get(Game.calls.size() - 1));

        idleFor(5999); // reloaded 6 s after the dismissal
        assertFalse(AdMobAdsManager.hasSplash());
        idleFor(1);
        assertTrue(AdMobAdsManager.hasSplash());
    }
}
