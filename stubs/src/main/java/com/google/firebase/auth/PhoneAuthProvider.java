/*
 * Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth is not served by any registry
 * here): a plain phone sign-in service. No SMS is sent: each verification gets a fresh id and a
 * random 6-digit code, which is printed to System.out ("FirebaseAuthStandIn") and which tests read
 * with issuedCode(verificationId). Only that code signs in through FirebaseAuth.
 */
package com.google.firebase.auth;

import android.app.Activity;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Issued code by verification id. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Issues a code for the number and answers with onCodeSent. There is no automatic retrieval,
     * so the timeout is not used.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        // The activity is ignored and the number never checked, and onCodeSent runs before this
        // returns; Firebase calls back later and may call onVerificationFailed instead.
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(verificationId, code);
        System.out.println("FirebaseAuthStandIn: code " + code + " for " + phoneNumber
                + " (language " + FirebaseAuth.getInstance().languageCode + ", verification id "
                + verificationId + ")");
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The code issued for the verification id, or null if none was issued. For tests. */
    public static String issuedCode(String verificationId) {
        return verificationId == null ? null : CODES.get(verificationId);
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
