// Stand-in for the Velvetec eCom SDK class CardNumbers: card brand from the leading digits, and grouping of the digits.
package unnamed;

public class CardNumbers {
    public static String detectBrand(String cardNumber) {
        String n = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (n.startsWith("4")) {
            return "Visa";
        }
        if (n.matches("(5[1-5]|2[2-7]).*")) {
            return "MasterCard";
        }
        if (n.matches("3[47].*")) {
            return "American Express";
        }
        return "Unknown";
    }

    /** Groups of 4 digits; American Express as 4-6-5. */
    public static String format(String cardNumber, String brand) {
        if (cardNumber == null) {
            return "";
        }
        int[] groups = "American Express".equals(brand) ? new int[]{4, 6, 5} : new int[]{4, 4, 4, 4, 3};
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int g : groups) {
            if (pos >= cardNumber.length()) {
                break;
            }
            if (pos > 0) {
                out.append(" ");
            }
            out.append(cardNumber, pos, Math.min(pos + g, cardNumber.length()));
            pos += g;
        }
        return out.toString();
    }
}
