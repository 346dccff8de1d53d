// Stand-in for the Firebase Auth SDK's AuthCredential: the provider account a sign-in names,
// or why it names none (accountId null).
package com.google.firebase.auth;

import android.net.Uri;

public class AuthCredential {
    final String provider;
    final String accountId;
    final String displayName;
    final Uri photoUrl;
    final String error;

    AuthCredential(String provider, String accountId, String displayName, Uri photoUrl, String error) {
        this.provider = provider;
        this.accountId = accountId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.error = error;
    }

    String accountKey() {
        return provider + ":" + accountId;
    }
}
