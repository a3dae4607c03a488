package io.github.welvotec.fondy.utils;

public final class CvvUtils {

    private CvvUtils() {
    }

    /**
     * American Express cards (numbers starting with 34 or 37) have a 4-digit security code; the
     * others have 3.
     */
    public static boolean isCvv4Length(String cardNumber) {
        // Only the prefix is checked: any other number gives false, including one with leading
        // spaces, and a null number throws.
        return cardNumber.startsWith("34") || cardNumber.startsWith("37");
    }
}
