// Stand-in for Google Sign-In's GoogleSignIn: clients, the picker's result, and the last signed-in
// account, kept in the app's SharedPreferences as the real SDK keeps it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignIn {
    // The sign-in Intent's action (Google's account picker) and its extras.
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_SERVER_CLIENT_ID = "serverClientId";
    // The picker's result Intent: the picked account. Without an id the sign-in was cancelled.
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    public static final String EXTRA_ID_TOKEN = "idToken";

    private static final String PREFS = "com.google.android.gms.signin";
    private static final String REQUESTED = "requestedScopes";
    private static final String GRANTED = "grantedScopes";
    private static Context appContext;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(keep(context), options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(keep(context));
        if (!prefs.contains(EXTRA_ID)) return null;
        return new GoogleSignInAccount(prefs.getString(EXTRA_ID, null), prefs.getString(EXTRA_EMAIL, null),
                prefs.getString(EXTRA_DISPLAY_NAME, null), prefs.getString(EXTRA_GIVEN_NAME, null),
                prefs.getString(EXTRA_ID_TOKEN, null), scopes(prefs.getStringSet(GRANTED, null)));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }

    // The picked account is granted the scopes its sign-in Intent asked for, and becomes the last account.
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.getString(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(12501, "Sign in action cancelled")));
        }
        // In this stub the account's granted scopes are the ones the last getSignInIntent stored,
        // and the account is stored only if a Context reached GoogleSignIn earlier; the real SDK
        // reads the account and its granted scopes from the result Intent.
        SharedPreferences prefs = appContext == null ? null : prefs(appContext);
        Set<Scope> granted = scopes(prefs == null ? null : prefs.getStringSet(REQUESTED, null));
        GoogleSignInAccount account = new GoogleSignInAccount(extras.getString(EXTRA_ID),
                extras.getString(EXTRA_EMAIL), extras.getString(EXTRA_DISPLAY_NAME),
                extras.getString(EXTRA_GIVEN_NAME), extras.getString(EXTRA_ID_TOKEN), granted);
        if (prefs != null) {
            Set<String> uris = new HashSet<>();
            for (Scope scope : granted) uris.add(scope.getScopeUri());
            prefs.edit().putString(EXTRA_ID, account.getId()).putString(EXTRA_EMAIL, account.getEmail())
                    .putString(EXTRA_DISPLAY_NAME, account.getDisplayName())
                    .putString(EXTRA_GIVEN_NAME, account.getGivenName())
                    .putString(EXTRA_ID_TOKEN, account.getIdToken()).putStringSet(GRANTED, uris).apply();
        }
        return Tasks.forResult(account);
    }

    static void requested(Context context, Set<Scope> scopes) {
        Set<String> uris = new HashSet<>();
        for (Scope scope : scopes) uris.add(scope.getScopeUri());
        prefs(context).edit().putStringSet(REQUESTED, uris).apply();
    }

    static void forget(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static Context keep(Context context) {
        appContext = context.getApplicationContext();
        return appContext;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<Scope> scopes(Set<String> uris) {
        Set<Scope> scopes = new LinkedHashSet<>();
        if (uris != null) for (String uri : uris) scopes.add(new Scope(uri));
        return Collections.unmodifiableSet(scopes);
    }
}
