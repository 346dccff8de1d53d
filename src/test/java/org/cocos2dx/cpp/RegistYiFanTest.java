/*
 * Checks YiFan registration on the default channel. Two calls made before the looper idles give a
 * single reply, and the account is the pseudo id with type OTHERS. When the secure setting
 * advertising_id holds a value, a device login of type IDFA uses that value instead.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import android.provider.Settings;

import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.SType;

import org.junit.Test;

import java.util.List;

/** YiFan registration on "google play"; one request at a time. */
public class RegistYiFanTest extends AppTestBase {
    @Test
    public void registersWithThePseudoIdOnceAndThenAnswersAtOnce() {
        Common.RegistYiFan();
        Common.RegistYiFan();
        // Nothing reaches the game until idle runs the posted work. The second call therefore
        // joins the first instead of queuing another reply.
        assertTrue(Game.calls.isEmpty());
        idle();
        String id = Common.getYiFanUserID();
        assertEquals(List.of("onRegistYiFan(" + id + ", true)"), Game.calls);
        assertEquals(SType.OTHERS, YFAuthAgent.getCurrentUser().getStype());
        assertEquals(Common.getUniquePsuedoID(), YFAuthAgent.getCurrentUser().getSaccount());
        // A call after registration has finished adds a second, identical reply, so get(1) is that
        // new one.
        Common.RegistYiFan();
        idle();
        assertEquals("onRegistYiFan(" + id + ", true)", Game.calls.get(1));
    }

    @Test
    public void withAnAdvertisingIdUsesADeviceLogin() {
        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "ad-1");
        Common.RegistYiFan();
        idle();
        assertEquals(List.of("onRegistYiFan(" + Common.getYiFanUserID() + ", true)"), Game.calls);
        assertEquals(SType.IDFA, YFAuthAgent.getCurrentUser().getStype());
        assertEquals("ad-1", YFAuthAgent.getCurrentUser().getSaccount());
    }
}
