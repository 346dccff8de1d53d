/*
 * Walks one YiFan session through social-id logins, login by user id, Facebook login, logout and
 * account deletion. At the end it checks the game calls in their order.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;

import com.fineboost.auth.YFAuthAgent;
import com.fineboost.auth.m.SType;

import org.junit.Test;

import java.util.List;

/** YiFan logins, logout and deletion. */
public class YiFanAccountTest extends AppTestBase {
    @Test
    public void loginsLogoutAndDeletionReachTheGame() {
        Common.LoginYiFanWithSocialId("s1", "wechat");
        idle();
        String s1 = Common.getYiFanUserID();
        assertEquals("s1", Common.GetWechatUserId());
        // An unknown social type still logs in, as an OTHERS account.
        Common.LoginYiFanWithSocialId("s2", "nosuch");
        idle();
        assertEquals(SType.OTHERS, YFAuthAgent.getCurrentUser().getStype());
        Common.LoginYiFanForId(s1);
        idle();
        assertEquals(s1, Common.getYiFanUserID());
        // The empty id is expected to fail at once with code 0, while the failure for "nope"
        // arrives only after idle. That is why (false, 0) comes before the 404 in the list.
        Common.LoginYiFanForId("nope");
        Common.LoginYiFanForId("");
        Common.LoginYiFanForFacebook("fb9");
        idle();
        assertTrue(Common.IsFacebookLoggedin());
        Common.LogoutYiFan();
        assertFalse(Common.IsLoggedYiFan());
        // Deletion after logout fails because no user is logged in. After a fresh login by id it
        // succeeds and leaves nobody logged in.
        Common.DeleteYiFanUserAccount();
        idle();
        Common.LoginYiFanForId(s1);
        idle();
        Common.DeleteYiFanUserAccount();
        idle();
        assertFalse(Common.IsLoggedYiFan());
        assertEquals(List.of("onLoginYiFanWithSocialId(true, 0, )", "onLoginYiFanWithSocialId(true, 0, )",
                "onLoginYiFan(true, 0, )", "onLoginYiFan(false, 0, )",
                "onLoginYiFan(false, 404, unknown YiFan user id: nope)", "onLoginForFacebookYiFan(true)",
                "onHandleDeleteYiFanUserAccountFailed(no YiFan user logged in)", "onLoginYiFan(true, 0, )",
                "onHandleDeleteYiFanUserAccountSuccess()"), Game.calls);
    }
}
