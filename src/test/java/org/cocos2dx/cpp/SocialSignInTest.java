/*
 * Checks WeChat, QQ and Google sign-in through YiFan. Each sign-in is expected to succeed only if
 * the device holds an account of the matching type, added through Robolectric's AccountManager
 * shadow. The account name becomes the social user id, and success reports the new YiFan user id
 * with code 0. A missing account reports code 1001, and sign-out reports true once and false when
 * repeated.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.junit.Test;

import java.util.List;

/** Social sign-in through YiFan with the device's accounts. */
public class SocialSignInTest extends AppTestBase {
    private void addAccount(String name, String type) {
        shadowOf(AccountManager.get(activity)).addAccount(new Account(name, type));
    }

    @Test
    public void wechatSignInAndOut() {
        addAccount("wx1", "com.tencent.mm");
        Common.SignInWithWechat();
        idle();
        assertEquals(List.of("HandleSignInWithWechatComplete(true, " + Common.getYiFanUserID() + ", 0)"), Game.calls);
        assertEquals("wx1", Common.GetWechatUserId());
        assertTrue(Common.IsWechatLoggedin() && Common.IsBoundWechatToYiFan());
        Common.SignOutWithWechat();
        // Sign-out is reported at once, without idle, with an empty second argument.
        assertEquals("HandleSignOutWithWechatComplete(true, )", Game.calls.get(1));
    }

    @Test
    public void qqAndGoogleNeedTheirAccount() {
        // Both attempts come before any account exists, so they supply the two 1001 failures at
        // the head of the expected list.
        Common.SignInWithQQ();
        Common.SignInWithGoogle();
        idle();
        addAccount("q1", "com.tencent.mobileqq");
        addAccount("g@x.com", "com.google");
        Common.SignInWithQQ();
        idle();
        String qq = Common.getYiFanUserID();
        assertEquals("q1", Common.GetQQUserId());
        assertTrue(Common.IsQQLoggedin() && Common.IsBoundQQToYiFan());
        Common.SignOutWithQQ();
        Common.SignOutWithQQ();
        Common.SignInWithGoogle();
        idle();
        String google = Common.getYiFanUserID();
        assertEquals("g@x.com", Common.GetGoogleUserId());
        // Google sign-in is also expected to store is_google_logged_in in the shared preferences.
        // The two reads use opposite defaults, so a missing key fails both checks.
        assertTrue(Common.IsGoogleLoggedin() && AppActivity.getShared().getBoolean("is_google_logged_in", false));
        Common.SignOutWithGoogle();
        assertFalse(AppActivity.getShared().getBoolean("is_google_logged_in", true));
        assertEquals(List.of("HandleSignInWithQQComplete(false, no qq account on this device, 1001)",
                "HandleSignInWithGoogleComplete(false, no google account on this device, 1001)",
                "HandleSignInWithQQComplete(true, " + qq + ", 0)",
                "HandleSignOutWithQQComplete(true, )", "HandleSignOutWithQQComplete(false, )",
                "HandleSignInWithGoogleComplete(true, " + google + ", 0)",
                "HandleSignOutWithGoogleComplete(true, )"), Game.calls);
    }
}
