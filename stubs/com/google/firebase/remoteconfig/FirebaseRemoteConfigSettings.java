// Stand-in for the Firebase Remote Config SDK's FirebaseRemoteConfigSettings. The stand-in keeps
// no fetch cache, so every fetch goes to the server and the minimum interval has no effect.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
