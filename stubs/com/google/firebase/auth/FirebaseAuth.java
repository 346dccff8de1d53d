// Stand-in for the Firebase Auth SDK's FirebaseAuth: anonymous and credential sign-in, the current user, sign-out.
// Accounts are kept for the life of the process; a linked account signs in as the user it was linked to.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, String> uidByAccount = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        // A new anonymous user is made on every call here, while Firebase returns the anonymous
        // user already signed in.
        currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), null, null, true);
        return Tasks.forResult(new AuthResult());
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.accountId == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(credential.error));
        }
        String uid = uidByAccount.get(credential.accountKey());
        if (uid == null) {
            // A new account's uid is its provider id here, while Firebase assigns its own uid.
            uid = credential.accountId;
            uidByAccount.put(credential.accountKey(), uid);
        }
        currentUser = new FirebaseUser(uid, credential.displayName, credential.photoUrl, false);
        return Tasks.forResult(new AuthResult());
    }

    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        if (credential.accountId == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(credential.error));
        }
        String owner = uidByAccount.get(credential.accountKey());
        if (owner != null && !owner.equals(user.getUid())) {
            // Firebase reports this case as FirebaseAuthUserCollisionException, not
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException(
                    "This credential is already associated with a different user account."));
        }
        uidByAccount.put(credential.accountKey(), user.getUid());
        user.linked(credential);
        return Tasks.forResult(new AuthResult());
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
