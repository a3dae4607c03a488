/*
 * Combines Google Pay result listening with the Google Pay service operations.
 */
package unnamed;

public interface GooglePayContract extends PaymentResultListener<GooglePayTransaction>, GPayService {}
