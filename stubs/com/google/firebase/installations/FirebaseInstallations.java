// Stand-in for Firebase Installations: one auth token for this installation (the process), made on
// first use and kept until a forced refresh replaces it.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private String token;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        // A random UUID that never expires; the SDK's server-issued token is renewed as it nears
        // expiry.
        if (token == null || forceRefresh) token = UUID.randomUUID().toString();
        return Tasks.forResult(new InstallationTokenResult(token));
    }
}
