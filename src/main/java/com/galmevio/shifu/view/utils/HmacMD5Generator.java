/*
 * Signs a string with HMAC-MD5 and returns the 16-byte MAC as 32 lowercase hex characters.
 */
package com.galmevio.shifu.view.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Подпись данных по HMAC-MD5 в шестнадцатеричном виде
 *
 */
public class HmacMD5Generator {

    private static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();

        // Each byte, including a negative one, prints as exactly two hex digits, so -1 becomes
        // "ff".
        for (byte b:bytes) {
            formatter.format("%02x", b);
        }

        return formatter.toString();
    }

    public static String calculateMD5(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        // Both key and data use String.getBytes() with the platform default charset, so non-ASCII
        // text signs the same only where that charset matches.
        SecretKeySpec  signingKey = new SecretKeySpec (key.getBytes(), "HmacMD5");
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(signingKey);
        return toHexString(mac.doFinal(data.getBytes()));
    }
}
