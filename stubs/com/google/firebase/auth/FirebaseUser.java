// Stand-in for the Firebase Auth SDK's FirebaseUser: uid, profile, and linking another sign-in to it.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

/**
 * The Firebase class is abstract and has more accessors, such as getEmail and getProviderData;
 * this stub is concrete and lacks them.
 */
public class FirebaseUser {
    private final String uid;
    private String displayName;
    private Uri photoUrl;
    private boolean anonymous;

    FirebaseUser(String uid, String displayName, Uri photoUrl, boolean anonymous) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }

    void linked(AuthCredential credential) {
        if (displayName == null) displayName = credential.displayName;
        if (photoUrl == null) photoUrl = credential.photoUrl;
        anonymous = false;
    }
}
