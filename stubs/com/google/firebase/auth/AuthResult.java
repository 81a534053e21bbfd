/*
 * Stand-in for Firebase Auth's AuthResult (a sign-in service, not rebuilt here): the outcome of a
 * successful sign-in or sign-up; the signed-in user is FirebaseAuth.getCurrentUser().
 */
package com.google.firebase.auth;

public class AuthResult {
}
