// Stand-in for the Firebase Auth SDK's AuthResult: the result of a successful sign-in or link.
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
