/*
 * A Throwable that carries a numeric error code along with its message.
 */
package unnamed;

public class PaymentException extends Throwable {
    public int code;

    public PaymentException(String description, int errorCode) {
        super(description);
        code = errorCode;
    }
}
