// Stand-in for the Firebase Auth SDK's GoogleAuthProvider: a Google ID token (a JWT) names the account
// in its payload (sub, name, picture); anything else is a malformed credential.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        try {
            // The payload is read without checking the signature or expiry, while Firebase
            // verifies the token on its server.
            String[] parts = idToken.split("\\.");
            if (parts.length == 3) {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
                String sub = claims.optString("sub");
                if (!sub.isEmpty()) {
                    String picture = claims.optString("picture");
                    return new AuthCredential("google.com", sub, claims.optString("name", null),
                            picture.isEmpty() ? null : Uri.parse(picture), null);
                }
            }
        } catch (Exception e) {
            // not a JWT: falls through to a malformed credential
        }
        return new AuthCredential("google.com", null, null, null,
                "The supplied auth credential is malformed or has expired.");
    }
}
