/*
 * Checks Play Games sign-in through Common: the interactive picker, the callback the game gets,
 * the stored logged-in flag, sign-out, and the silent sign-in AppActivity attempts on resume. The
 * "is_google_play_services_logged_in" flag in AppActivity's shared preferences decides whether
 * resume tries to connect. Whether the signed-in account holds the games scopes decides whether
 * that attempt succeeds.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

/** Play Games sign-in. */
public class PlayGamesTest extends AppTestBase {
    private IntentForResult signIn() {
        // Starts sign-in and returns the activity launched for result, which the test then answers
        // with a result or a cancel.
        Common.SignInWithGoogleServices();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void signInReachesTheGameAndSignOutClearsIt() {
        IntentForResult picker = signIn();
        assertEquals(9101, picker.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", picker.intent.getAction());
        // The id extra in the result becomes the Google Services user id, and type 0 marks
        // success.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("id", "p1"));
        idle();
        assertEquals(List.of("HandleSignInWithGoogleServicesComplete(true, p1, 0)"), Game.calls);
        assertEquals("p1", Common.GetGoogleServicesUserId());
        assertTrue(Common.IsGoogleServicesLoggedin());
        // the account holds the games scopes: resume connects it as it is
        controller.pause().resume();
        idle();
        // Resume produces a second success callback for the same id.
        assertEquals("HandleSignInWithGoogleServicesComplete(true, p1, 0)", Game.calls.get(1));

        Common.SignOutWithGoogleServices();
        idle();
        assertEquals("HandleSignOutWithGoogleServicesComplete(true, )", Game.calls.get(2));
        // Reading with a default of true shows that false is actually stored, not merely absent.
        assertFalse(AppActivity.getShared().getBoolean("is_google_play_services_logged_in", true));
        assertFalse(Common.IsGoogleServicesLoggedin());
        Common.SignOutWithGoogleServices();
        idle();
        // A second sign-out, with no account signed in, reports false with an empty reason.
        assertEquals("HandleSignOutWithGoogleServicesComplete(false, )", Game.calls.get(3));

        shadowOf(activity).receiveResult(signIn().intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled picker reports false with the text "Sign in action cancelled" and type
        // -10001.
        assertEquals("HandleSignInWithGoogleServicesComplete(false, Sign in action cancelled, -10001)", Game.calls.get(4));
    }

    @Test
    public void resumeWithTheFlagSignsInSilently() {
        AppActivity.getShared().putBoolean("is_google_play_services_logged_in", true);
        controller.pause().resume();
        idle();
        // With the flag set but no account signed in, resume reports failure with an empty reason
        // and type -9999.
        assertEquals(List.of("HandleSignInWithGoogleServicesComplete(false, , -9999)"), Game.calls);

        // the Firebase sign-in's account lacks the games scope: resume signs it in silently
        LoginManager.FIRAuthLoginWithGoogle("not-a-jwt");
        idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("id", "p2"));
        idle();
        Game.calls.clear();
        controller.pause().resume();
        idle();
        // After the Firebase Google sign-in as p2, resume reports success for p2 without opening
        // any picker.
        assertEquals(List.of("HandleSignInWithGoogleServicesComplete(true, p2, 0)"), Game.calls);
        assertEquals("p2", Common.GetGoogleServicesUserId());
    }
}
