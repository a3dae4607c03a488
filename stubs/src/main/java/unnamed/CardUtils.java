// Stand-in for the Velvetec eCom SDK class CardUtils: card number, expiry and CVV checks (Luhn, length, brand) and formatting.
package unnamed;

public class CardUtils {
    public static String detectCardType(String cardNumber) {
        return CardNumbers.detectBrand(cardNumber);
    }

    public static String getCardType(String cardNumber) {
        return CardNumbers.detectBrand(cardNumber);
    }

    public static String formatCardNumber(String cardNumber, String cardType) {
        return CardNumbers.format(Utils2.stripSpacesAndDashes(cardNumber), cardType);
    }

    public static String formatCardMask(String cardMask, String cardLabel) {
        return cardLabel + " " + formatCardNumber(cardMask, cardLabel);
    }

    /** 13 to 19 digits passing the Luhn check. */
    public static boolean isCardNumberValid(String cardNumber) {
        String digits = Utils2.stripSpacesAndDashes(cardNumber);
        if (digits == null || !digits.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - 48;
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    public static boolean isCvvValid(String cvv) {
        return cvv != null && cvv.matches("\\d{3,4}");
    }

    public static boolean isExpiryValid(String expiry) {
        return ExpirationDateValidator.isValid(expiry);
    }
}
