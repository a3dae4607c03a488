/*
 * Builds PaymentException values from a code and description. Unknown errors get code -1 with no
 * description, and card verification errors get code 2023.
 */
package unnamed;

public class ErrorFactory {
    public PaymentException createError(int code, String description) {
        return new PaymentException(description, code);
    }

    public PaymentException createUnknownError() {
        return createError(-1, null);
    }

    public PaymentException createCardVerificationError() {
        return createError(2023, "Card verification error.");
    }
}
