/*
 * Stand-in for Firebase Auth's PhoneAuthCredential (firebase-auth is not served by any registry
 * here): the verification id and the SMS code the user typed, checked by the FirebaseAuth stand-in.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
