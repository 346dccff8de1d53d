/*
 * Drives LoginManager's Firebase sign-in flows and checks what reaches the game through the Game
 * shadows, what Crashlytics is told and what must never reach the log. The flows covered are
 * visitor login, Google login by ID token, the interactive Google fallback, linking a visitor to
 * Google, and Facebook. Fake ID tokens are built with jwt, and a profile photo is served by a
 * local HttpServer. Results are read from Game.calls by index, so the order of the login calls
 * inside a test decides which index each callback lands at.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Firebase login. */
public class FirebaseLoginTest extends AppTestBase {
    /**
     * Builds a three-part token: the payload is encoded as unpadded, unwrapped URL-safe Base64
     * between a fixed "h" header and "s" signature. For example, {"sub":"g1"} becomes
     * h.eyJzdWIiOiJnMSJ9.s.
     */
    static String jwt(String payload) {
        return "h." + Base64.encodeToString(payload.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".s";
    }

    static String crashlyticsUser() {
        // Returns the latest message logged under the FirebaseCrashlytics tag, which the tests
        // read as the current Crashlytics user id. It throws if nothing was logged under that tag.
        var logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        return logs.get(logs.size() - 1).msg;
    }

    static void assertNotLogged(String token) {
        // Fails, using the offending log line as the message, if any captured log message contains
        // the token anywhere in its text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(token));
    }

    @Test
    public void visitorThenGoogleLoginReachesTheGameAndFetchesTheLargePhoto() throws Exception {
        var queries = new CopyOnWriteArrayList<String>();
        // Port 0 lets the system choose a free port, which is read back through
        // getAddress().getPort() when the photo URL is built.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/me.png", ex -> {
            queries.add(ex.getRequestURI().getQuery());
            // The declared length 3 matches the three bytes written, and the test later waits for
            // the file to reach exactly that length.
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write("PNG".getBytes());
            ex.close();
        });
        server.start();
        var photo = new File(activity.getCacheDir(), "me.png");
        // Sets the path the shadowed getUsrPhotoPathCallback answers with; this is where the
        // downloaded photo is expected to land.
        Game.photoPath = photo.getPath();

        LoginManager.VisitorLogin();
        idle();
        String uid = LoginManager.getUserFirebaseID();
        // The visitor callback is the first recorded call, with anonymous set to true and the same
        // uid that LoginManager now reports.
        assertEquals("firebaseVisitorLoginCallback(" + uid + ", true)", Game.calls.get(0));
        assertEquals("setUserId " + uid, crashlyticsUser());

        // The database group is appended to the Crashlytics user id, which is why the id is "g1 -
        // eu" below.
        DatabaseManager.database_group_ = "eu";
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/me.png";
        String token = jwt("{\"sub\":\"g1\",\"name\":\"Ann\",\"picture\":\"" + url + "\"}");
        LoginManager.FIRAuthLoginWithGoogle(token);
        idle();
        assertNotLogged(token);
        // The uid and name come from the token's sub and name claims, and the photo argument is
        // "/me.png", not the full cache path.
        assertEquals("firebaseLoginCallback(g1, Ann, /me.png)", Game.calls.get(1));
        assertEquals("setUserId g1 - eu", crashlyticsUser());
        // The download completes asynchronously, so the test polls up to 100 times 50 ms apart
        // (about 5 s) until all 3 bytes are on disk.
        for (int i = 0; i < 100 && photo.length() < 3; i++) Thread.sleep(50);
        server.stop(0);
        assertEquals(3, photo.length());
        // Exactly one request arrived, and it carried the query type=large, which was absent from
        // the picture URL in the token.
        assertEquals(List.of("type=large"), queries);
    }

    @Test
    public void badTokenFallsBackToInteractiveSignInAndLinkingKeepsTheVisitor() {
        // A token that does not parse falls back to the interactive Google sign-in activity,
        // started with request code 9002.
        LoginManager.FIRAuthLoginWithGoogle("not-a-jwt");
        idle();
        var picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9002, picker.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled picker still reports a login callback, with all three arguments empty rather
        // than null.
        assertEquals("firebaseLoginCallback(, , )", Game.calls.get(0));

        LoginManager.FIRAuthLoginWithGoogle("not-a-jwt");
        idle();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        String g2Token = jwt("{\"sub\":\"g2\",\"name\":\"Bo\"}");
        // The result intent carries an account id and an ID token; the token has no picture claim,
        // so the photo argument is empty.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g2").putExtra("idToken", g2Token));
        idle();
        assertEquals("firebaseLoginCallback(g2, Bo, )", Game.calls.get(1));

        LoginManager.VisitorLogin();
        idle();
        String visitor = LoginManager.getUserFirebaseID();
        LoginManager.FIRAuthLinkWithGoogle(jwt("{\"sub\":\"g3\",\"name\":\"Cy\"}"));
        idle();
        // Linking keeps the visitor's uid but takes the name from the linked token; index 3
        // follows the visitor callback at index 2.
        assertEquals("firebaseLoginCallback(" + visitor + ", Cy, )", Game.calls.get(3));
        // g2 already has its own uid: the link fails and signs in as g2
        LoginManager.FirebaseLoginWithGoogle(true);
        idle();
        assertEquals("firebaseLoginCallback(g2, Bo, )", Game.calls.get(4));
        assertNotLogged(g2Token);
    }

    @Test
    public void facebookComesFirstAndLogoutSignsOut() {
        // Before any login, the check is false and a Facebook login with no access token reports
        // nothing to the game.
        assertFalse(LoginManager.CheckFirebaseLogin());
        LoginManager.FirebaseLoginWithFacebook(false);
        idle();
        assertTrue(Game.calls.isEmpty());

        Common.LoginYiFanWithSocialId("gx", "google");
        AccessToken.setCurrentAccessToken(new AccessToken("t", "app", "fb1"));
        idle();
        // Calls recorded during setup are cleared, so only the callback triggered by the check
        // below is compared.
        Game.calls.clear();
        assertTrue(LoginManager.CheckFirebaseLogin());
        idle();
        // Facebook wins over the earlier Google social id, and the null name prints as "null"
        // because record appends it as an object.
        assertEquals(List.of("firebaseLoginCallback(fb1, null, )"), Game.calls);

        LoginManager.FirebaseLogout();
        // Sign-out takes effect at once, since no idle() is needed before the check.
        assertFalse(LoginManager.IsFirbaseLoggedin());
    }
}
