/*
 * Checks an email string against Android's built-in address pattern, matching the whole string.
 */
package io.github.welvotec.fondy.utils;

import android.util.Patterns;

public final class EmailValidator {

    private EmailValidator() {
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
