// Stand-in for the Firebase Auth SDK's FirebaseAuthInvalidCredentialsException: a credential the
// service rejects.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends Exception {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
