// Stand-in for the Facebook SDK's AccessToken: the current token, set as the Facebook app's login
// sets it (setCurrentAccessToken); null when nobody is logged in.
package com.facebook;

/**
 * Setting the current token here only stores it in memory; the Facebook SDK also caches the token
 * and broadcasts the change.
 */
public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String applicationId;
    private final String userId;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
