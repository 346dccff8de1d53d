// Stand-in for Google Sign-In's GoogleSignInAccount: the account the user picked and the scopes it granted.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String givenName;
    private final String idToken;
    /**
     * The public class returns these through getGrantedScopes(), but this stub has no getter for
     * them and also lacks getPhotoUrl, getFamilyName and getServerAuthCode.
     */
    final Set<Scope> grantedScopes;

    GoogleSignInAccount(String id, String email, String displayName, String givenName, String idToken,
                        Set<Scope> grantedScopes) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.idToken = idToken;
        this.grantedScopes = grantedScopes;
    }

    public String getId() { return id; }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public String getGivenName() { return givenName; }

    public String getIdToken() { return idToken; }

    public Account getAccount() { return email == null ? null : new Account(email, "com.google"); }
}
