/*
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served by any registry here): a
 * plain phone sign-in service. A credential signs in only when its code is the one the
 * PhoneAuthProvider stand-in issued for its verification id; otherwise the task fails with a
 * FirebaseException.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Language of the (here only printed) SMS. */
    volatile String languageCode;
    private volatile PhoneAuthCredential signedIn;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Gives Task<Void> with a null result, where Firebase gives Task<AuthResult>.
     */
    public Task<Void> signInWithCredential(PhoneAuthCredential credential) {
        String issued = PhoneAuthProvider.issuedCode(credential.verificationId);
        if (issued == null || !issued.equals(credential.smsCode)) {
            System.out.println("FirebaseAuthStandIn: wrong code for verification id " + credential.verificationId);
            return Tasks.forException(new FirebaseException("The SMS verification code is invalid."));
        }
        signedIn = credential;
        System.out.println("FirebaseAuthStandIn: signed in with verification id " + credential.verificationId);
        return Tasks.forResult(null);
    }

    public void signOut() {
        if (signedIn != null) {
            System.out.println("FirebaseAuthStandIn: signed out from verification id " + signedIn.verificationId);
        }
        signedIn = null;
    }
}
