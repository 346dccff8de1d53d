/*
 * Reports the Facebook login state from the SDK's stored current token, without any network call.
 */
package org.cocos2dx.cpp;

import com.facebook.AccessToken;

public class FacebookX {

    /**
     * True when the Facebook login has left a current access token.
     */
    public static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }
}
