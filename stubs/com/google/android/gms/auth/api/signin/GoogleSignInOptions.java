// Stand-in for Google Sign-In's GoogleSignInOptions: the scopes and ID-token audience a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(null, new Scope("openid"), new Scope("profile"));
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(null, new Scope("https://www.googleapis.com/auth/games_lite"));

    final Set<Scope> scopes;
    final String serverClientId;

    private GoogleSignInOptions(String serverClientId, Scope... scopes) {
        this.serverClientId = serverClientId;
        this.scopes = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(scopes)));
    }

    public Scope[] getScopeArray() { return scopes.toArray(new Scope[0]); }

    public static final class Builder {
        private final Set<Scope> scopes;
        private String serverClientId;

        /**
         * Unlike the public Builder, this one has no no-argument constructor and no requestId or
         * requestProfile, so a builder can only start from existing options.
         */
        public Builder(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<>(options.scopes);
            serverClientId = options.serverClientId;
        }

        /**
         * The public Builder rejects an empty or null serverClientId, but this stub stores any
         * value.
         */
        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            scopes.add(new Scope("openid"));
            return this;
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, scopes.toArray(new Scope[0]));
        }
    }
}
