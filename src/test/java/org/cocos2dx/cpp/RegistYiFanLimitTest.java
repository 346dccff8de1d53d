/*
 * Starts the app on the "vivo" channel and checks that YiFan registration there is a device login
 * (IDFA) that can finish only three times. A fourth request then makes no game call and logs
 * nobody in.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.SType;

import org.junit.Test;

/** Other channels use a device login; after three finished attempts no request is made. */
public class RegistYiFanLimitTest extends AppTestBase {
    @Override
    public void startApp() {
        // The channel is set before super.startApp so that the app starts on that channel.
        RegistYiFanAmazonTest.channel("vivo");
        super.startApp();
    }

    @Test
    public void deviceLoginAtMostThreeTimes() {
        for (int i = 0; i < 3; i++) {
            Common.RegistYiFan();
            idle();
            assertEquals(SType.IDFA, YFAuthAgent.getCurrentUser().getStype());
            Common.LogoutYiFan();
        }
        // Each round logs out, so all three rounds are fresh logins and each one adds its own
        // call.
        assertEquals(3, Game.calls("onRegistYiFan(").size());
        Common.RegistYiFan();
        idle();
        assertEquals(3, Game.calls.size());
        assertFalse(Common.IsLoggedYiFan());
    }
}
