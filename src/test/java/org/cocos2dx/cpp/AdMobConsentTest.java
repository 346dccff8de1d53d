/*
 * Covers storing and forwarding consent, lifecycle calls before and after init, the ad inspector,
 * the SDK version and the exit dialog. Each test starts from a fresh activity built by
 * AppTestBase.
 */
package org.cocos2dx.cpp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.qx.playcity.channel.adapter.admob.AdMobAdsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Consent, the ad inspector, the SDK version and the exit prompt. No test here initialises AdMob but the first. */
public class AdMobConsentTest extends AppTestBase {
    @Test
    public void consentIsStoredAndAppliedAndLifecycleWaitsForInit() {
        AdMobAdsManager.loadAdsOnSdk(); // before init: nothing is loaded, now or later
        // A pause and resume before init must not reach IronSource, and 30 s of idling shows that
        // no delayed load was scheduled.
        controller.pause().resume();
        idleFor(30000);
        assertTrue(Game.calls.isEmpty());
        assertTrue(logs("IronSource").isEmpty());

        // setPolicyResult saves the choice under PolicyAgree in the AdMobAdsManager preferences
        // and passes it to IronSource at once. Reading with a default of true proves that the
        // false was really stored.
        AdMobAdsManager.setPolicyResult(false);
        idle();
        assertFalse(activity.getSharedPreferences("AdMobAdsManager", Context.MODE_PRIVATE).getBoolean("PolicyAgree", true));
        assertEquals(asList("setConsent false"), logs("IronSource"));

        // Init sends the stored consent again, and from then on pause and resume reach IronSource,
        // with onResume carrying that consent.
        AdMobAdsManager.initPlugin(2);
        idle();
        controller.pause().resume();
        assertEquals(asList("setConsent false", "setConsent false", "onPause org.cocos2dx.cpp.AppActivity",
                "onResume org.cocos2dx.cpp.AppActivity consent=false"), logs("IronSource"));
    }

    @Test
    public void inspectorVersionAndExitPrompt() {
        // Dev mode is switched on before the inspector opens; its closing callback logs a null
        // error.
        Common.setGameIsDev(true);
        AdMobAdsManager.openAdInspector();
        idle();
        assertTrue(logs("AdMobAdsManager").contains("onAdInspectorClosed error = null"));
        assertEquals("23.6.0", AdMobAdsManager.getVersion());

        // Each exitAD shows a new dialog. The negative button leaves the activity running and the
        // positive one finishes it.
        AdMobAdsManager.exitAD();
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        AdMobAdsManager.exitAD();
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * Lets the dialog appear, clicks the given button on the most recent dialog, then runs
     * whatever the click posted.
     */
    private static void answerExit(int button) {
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }
}
