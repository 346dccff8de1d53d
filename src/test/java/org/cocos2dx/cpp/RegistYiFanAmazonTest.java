/*
 * Starts the app with the APP_STORE meta-data set to "amazon" and checks that RegistYiFan
 * registers with Common's pseudo id as the account, even though an advertising id is present in
 * secure settings.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.fineboost.auth.YFAuthAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** On amazon the pseudo id is used even with an advertising id. */
public class RegistYiFanAmazonTest extends AppTestBase {
    static void channel(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package's meta-data through the shadow package manager, so any channel read
        // after this sees the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("APP_STORE", name);
    }

    @Override
    public void startApp() {
        // Set before super.startApp() so the channel is already in place when the activity starts.
        channel("amazon");
        super.startApp();
    }

    @Test
    public void usesThePseudoId() {
        // An advertising id is present, so the test shows it is passed over in favour of the
        // pseudo id.
        Settings.Secure.putString(activity.getContentResolver(), "advertising_id", "ad-1");
        Common.RegistYiFan();
        idle();
        // Registration succeeds and reports the new user id as its message.
        assertEquals("onRegistYiFan(" + Common.getYiFanUserID() + ", true)", Game.calls.get(0));
        assertEquals(Common.getUniquePsuedoID(), YFAuthAgent.getCurrentUser().getSaccount());
    }
}
