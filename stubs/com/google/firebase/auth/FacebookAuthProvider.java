// Stand-in for the Firebase Auth SDK's FacebookAuthProvider: a Facebook access token names the
// Facebook user it was issued to (the current AccessToken carrying that token).
package com.google.firebase.auth;

import com.facebook.AccessToken;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null && current.getToken().equals(accessToken)) {
            return new AuthCredential("facebook.com", current.getUserId(), null, null, null);
        }
        // Other tokens fail at sign-in here, while real Firebase checks tokens on its server.
        return new AuthCredential("facebook.com", null, null, null,
                "The supplied auth credential is malformed or has expired.");
    }
}
